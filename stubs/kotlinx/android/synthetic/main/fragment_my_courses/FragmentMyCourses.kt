// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_my_courses; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_my_courses

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R

val Fragment.rvMyCourses: RecyclerView
    get() = requireNotNull(getView()).findViewById(R.id.rvMyCourses)

val Fragment.btnBack: View
    get() = requireNotNull(getView()).findViewById(R.id.btnBack)
