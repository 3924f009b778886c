// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_news; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_news

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R

val Fragment.rvNews: RecyclerView
    get() = requireNotNull(getView()).findViewById(R.id.rvNews)
