// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_enter_phone; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_enter_phone

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tormeno.app.R

val Fragment.enterByEmail: View
    get() = requireNotNull(getView()).findViewById(R.id.enterByEmail)

val Fragment.signInButton: Button
    get() = requireNotNull(getView()).findViewById(R.id.signInButton)

val Fragment.tvPrivacyPolicy: TextView
    get() = requireNotNull(getView()).findViewById(R.id.tvPrivacyPolicy)

val Fragment.cbAgree: CheckBox
    get() = requireNotNull(getView()).findViewById(R.id.cbAgree)

val Fragment.phoneCode: TextView
    get() = requireNotNull(getView()).findViewById(R.id.phoneCode)

val Fragment.phoneNumber: EditText
    get() = requireNotNull(getView()).findViewById(R.id.phoneNumber)
