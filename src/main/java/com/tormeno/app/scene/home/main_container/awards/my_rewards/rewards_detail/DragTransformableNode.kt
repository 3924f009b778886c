/*
 * Sceneform transformable node that builds a DragRotationController when it is created. The
 * controller is given this node and the transformation system's drag recognizer, and callers can
 * reach it through a public property.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import com.google.ar.sceneform.ux.DragGestureRecognizer
import com.google.ar.sceneform.ux.TransformableNode
import com.google.ar.sceneform.ux.TransformationSystem

class DragTransformableNode(val radius: Float, transformationSystem: TransformationSystem) :
    TransformableNode(transformationSystem) {

    val dragRotationController: DragRotationController

    init {
        val dragRecognizer: DragGestureRecognizer = transformationSystem.dragRecognizer
        dragRotationController = DragRotationController(
            this, dragRecognizer
        )
    }

}
