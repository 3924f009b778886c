package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import com.google.ar.sceneform.ux.DragGestureRecognizer
import com.google.ar.sceneform.ux.TransformableNode

/**
 * The drag-driven rotation controller of a DragTransformableNode: the node it turns and the drag
 * recognizer it listens to.
 */
class DragRotationController(
    val transformableNode: TransformableNode,
    val gestureRecognizer: DragGestureRecognizer
)
