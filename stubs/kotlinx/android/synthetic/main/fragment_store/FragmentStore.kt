// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_store; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_store

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tormeno.app.R

val Fragment.tabLayoutCategory: TabLayout
    get() = requireNotNull(getView()).findViewById(R.id.tabLayoutCategory)

val Fragment.rvStore: RecyclerView
    get() = requireNotNull(getView()).findViewById(R.id.rvStore)
