package com.tormeno.app.view.virtualModel

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/**
 * The surface a 3D model is drawn on.
 */
class ModelSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs)
