// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_courses_list; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_courses_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R

val Fragment.rvCoursesCouch: RecyclerView?
    get() = getView()?.findViewById(R.id.rvCoursesCouch)

val Fragment.imgClose: View
    get() = requireNotNull(getView()).findViewById(R.id.imgClose)

val Fragment.imgAdd: View
    get() = requireNotNull(getView()).findViewById(R.id.imgAdd)

val Fragment.tvEmpty: View
    get() = requireNotNull(getView()).findViewById(R.id.tvEmpty)
