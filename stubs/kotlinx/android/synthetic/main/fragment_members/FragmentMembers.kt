// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_members; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_members

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R

val Fragment.backBtn: View
    get() = requireNotNull(getView()).findViewById(R.id.backBtn)

val Fragment.addNewMembers: View
    get() = requireNotNull(getView()).findViewById(R.id.addNewMembers)

val Fragment.membersRecyclerView: RecyclerView
    get() = requireNotNull(getView()).findViewById(R.id.membersRecyclerView)
