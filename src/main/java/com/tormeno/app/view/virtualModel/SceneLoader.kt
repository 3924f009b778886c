package com.tormeno.app.view.virtualModel

/**
 * Loads the 3D scene shown on a ModelSurfaceView.
 */
class SceneLoader
