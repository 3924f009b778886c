// Stand-in for Sceneform's UX module (com.google.ar.sceneform.ux); Sceneform is a native renderer
// and can't run here. A transformable node with its three controllers' switches, and a
// transformation system that keeps the selected node.
package com.google.ar.sceneform.ux

import android.util.DisplayMetrics
import com.google.ar.sceneform.Node

interface SelectionVisualizer

class FootprintSelectionVisualizer : SelectionVisualizer

class DragGestureRecognizer internal constructor()

open class BaseTransformationController internal constructor() {
    var isEnabled = true
}

class TransformationSystem(val displayMetrics: DisplayMetrics, val selectionVisualizer: SelectionVisualizer) {

    val dragRecognizer = DragGestureRecognizer()

    var selectedNode: TransformableNode? = null
        private set

    fun selectNode(node: TransformableNode?): Boolean {
        selectedNode = node
        return true
    }
}

open class TransformableNode(val transformationSystem: TransformationSystem) : Node() {

    val rotationController = BaseTransformationController()
    val scaleController = BaseTransformationController()
    val translationController = BaseTransformationController()

    fun select(): Boolean = transformationSystem.selectNode(this)
}
