// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_recovery_pass; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_recovery_pass

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.tormeno.app.R

val Fragment.recoveryBtn: View
    get() = requireNotNull(getView()).findViewById(R.id.recoveryBtn)

val Fragment.backBtn: View
    get() = requireNotNull(getView()).findViewById(R.id.backBtn)

val Fragment.recoveryEmailInput: EditText
    get() = requireNotNull(getView()).findViewById(R.id.recoveryEmailInput)
