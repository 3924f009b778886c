// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_activity_container; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_activity_container

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.R

val Fragment.viewPagerActivity: ViewPager2
    get() = requireNotNull(getView()).findViewById(R.id.viewPagerActivity)

val Fragment.tvActivity: TabLayout
    get() = requireNotNull(getView()).findViewById(R.id.tvActivity)
