// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_user_general; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_user_general

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R

/**
 * Before onCreateView or after the view is destroyed, requireNotNull throws
 * IllegalArgumentException, whereas the plugin's accessor returns null; each access also repeats
 * findViewById instead of using the plugin's cache.
 */
val Fragment.imgClose: View
    get() = requireNotNull(getView()).findViewById(R.id.imgClose)

val Fragment.imgLogout: View
    get() = requireNotNull(getView()).findViewById(R.id.imgLogout)

val Fragment.tvInviteFriends: View
    get() = requireNotNull(getView()).findViewById(R.id.tvInviteFriends)

val Fragment.imgInviteFriends: View
    get() = requireNotNull(getView()).findViewById(R.id.imgInviteFriends)

val Fragment.tvSettings: View
    get() = requireNotNull(getView()).findViewById(R.id.tvSettings)

val Fragment.imgSettings: View
    get() = requireNotNull(getView()).findViewById(R.id.imgSettings)

val Fragment.imgBeansBalance: View
    get() = requireNotNull(getView()).findViewById(R.id.imgBeansBalance)

val Fragment.tvBeansBalance: View
    get() = requireNotNull(getView()).findViewById(R.id.tvBeansBalance)

val Fragment.imgCourses: View
    get() = requireNotNull(getView()).findViewById(R.id.imgCourses)

val Fragment.tvCourses: View
    get() = requireNotNull(getView()).findViewById(R.id.tvCourses)

val Fragment.rvTraining: RecyclerView
    get() = requireNotNull(getView()).findViewById(R.id.rvTraining)

val Fragment.tvName: TextView
    get() = requireNotNull(getView()).findViewById(R.id.tvName)

val Fragment.imgAvatar: ImageView
    get() = requireNotNull(getView()).findViewById(R.id.imgAvatar)

val Fragment.btnManageCourse: View
    get() = requireNotNull(getView()).findViewById(R.id.btnManageCourse)
