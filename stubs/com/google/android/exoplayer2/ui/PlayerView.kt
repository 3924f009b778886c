// Stand-in for ExoPlayer 2.x's PlayerView (com.google.android.exoplayer2.ui): a plain FrameLayout
// that holds the player it is given; nothing is decoded or drawn here.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var player: SimpleExoPlayer? = null
}
