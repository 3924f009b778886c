// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout activity_user_general; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.activity_user_general

import android.app.Activity
import android.widget.FrameLayout
import com.tormeno.app.R

val Activity.userGeneralContainer: FrameLayout
    get() = findViewById(R.id.userGeneralContainer)
