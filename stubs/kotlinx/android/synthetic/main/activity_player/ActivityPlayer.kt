// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout activity_player; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.activity_player

import android.app.Activity
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import com.tormeno.app.R

val Activity.closeBtn: View
    get() = findViewById(R.id.closeBtn)

val Activity.mPlayerView: PlayerView
    get() = findViewById(R.id.mPlayerView)
