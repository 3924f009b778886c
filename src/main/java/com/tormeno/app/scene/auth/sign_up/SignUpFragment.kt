/*
 * Runs the sign-up screen. It reads name, password, email and gender, checks them in that order
 * and stops at the first failure. It then hands them to the injected presenter with weight,
 * height, the device language, the referral code from AuthActivity and an optional token from the
 * fragment arguments. The presenter reports back through two lambdas: on success the auth activity
 * finishes and the home screen starts, and on failure a fixed alert dialog appears. The presenter
 * field is filled by Toothpick, and installModules adds ApiModule and a SignUpModule built from
 * this fragment to the scope.
 */
package com.tormeno.app.scene.auth.sign_up

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.auth.SignUpModule
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.home.homeIntent
import com.tormeno.app.utils.Validator
import com.tormeno.app.view.weld_progress.OptionsPickerView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import toothpick.Scope
import javax.inject.Inject

class SignUpFragment : BaseFragment(),
        Presentable<SignUpScene.View, SignUpScene.Presenter>,
        ModulesInstallable,
        SignUpScene.View, View.OnClickListener {

    @Inject
    override lateinit var presenter: SignUpScene.Presenter

    /**
     * Stays null unless the arguments carry "signUpToken"; the presenter then sends an empty
     * string in its place.
     */
    private var signToken : String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.signUpToLoginBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.signUpBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
        // The key matches the one the signUpFragment builder writes. A missing bundle or key
        // leaves signToken null.
        arguments?.getString("signUpToken")?.let {
            this.signToken = it
        }
        // Tapping the gender field opens a picker instead of relying on typed text, and the chosen
        // label is written back into the field.
        requireView().findViewById<TextInputEditText>(R.id.signUpGenderInput).setOnClickListener {
            hideKeyboard()
            val pvView = OptionsPickerView<String>(requireContext())
            pvView.setCancelText(getString(R.string.cancel))
            pvView.setSubmitText(getString(R.string.select))
            pvView.setButtonBackground(0)
            // The order sets the indices: 0 is the male label and 1 the woman label.
            // onOptionsSelect receives that index into arr.
            val arr = ArrayList<String>()
            arr.add(getString(R.string.male))
            arr.add(getString(R.string.woman))
            pvView.setPicker(arr)
            pvView.setOnOptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener{
                override fun onOptionsSelect(option: Int) {
                    requireView().findViewById<TextInputEditText>(R.id.signUpGenderInput).setText(arr[option])
                }
              })
            pvView.show()
        }
        Log.d("BRANCHSDKTest1", (requireActivity() as AuthActivity).code)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against views looked up again on each click, and a
        // view that matches no branch does nothing.
        when(v) {
            requireView().findViewById<AppCompatImageView>(R.id.backBtn) -> requireFragmentManager().popBackStack()
            requireView().findViewById<AppCompatButton>(R.id.signUpBtn) -> {
                hideKeyboard()
                val name = requireView().findViewById<TextInputEditText>(R.id.signUpNameInput).text.toString()
                // Each failed check returns without any message from this method, so nothing is
                // sent.
                if (!Validator.isValidName(name)) return
                val pass = requireView().findViewById<TextInputEditText>(R.id.signUpPassInput).text.toString()
                if (!Validator.isValidPassword(pass)) return
                val email = requireView().findViewById<TextInputEditText>(R.id.signUpEmailInput).text.toString()
                if (!Validator.isValidEmail(email)) return
                val gender = requireView().findViewById<TextInputEditText>(R.id.signUpGenderInput).text.toString()
                if (!(gender.length > 0)) return

                val weight = requireView().findViewById<TextInputEditText>(R.id.signUpWeightInput).text.toString()
                val height = requireView().findViewById<TextInputEditText>(R.id.signUpHeightInput).text.toString()
                // The locales list exists from API level N. Older devices fall back to the single
                // locale field. The presenter turns "en" into en_EN and any other language into
                // ru_RU.
                val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resources.configuration.locales.get(0).language
                } else {
                    resources.configuration.locale.language
                }
                // An empty code becomes null, and the presenter turns null back into an empty
                // string.
                val referrer = (requireActivity() as AuthActivity).code.takeIf { it != "" }

                // The gender string sent is "male" only when the field equals the male label. Any
                // other non-empty text is sent as "female".
                presenter.registrationUser(
                    name,
                    weight, height,
                    email,
                    pass,
                    language,
                    referrer,
                    if (gender == getString(R.string.male)) "male" else "female",
                    signToken,
                    {
                        // The auth activity finishes before home starts, so Back from home does
                        // not return to sign-up.
                        requireActivity().supportFinishAfterTransition()
                        startActivity(requireContext().homeIntent())
                    },
                    {
                        // The message string the presenter passes is ignored, and the same title
                        // and description are always shown.
                        MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.registration_title_error))
                                .setMessage(getString(R.string.registration_description_error))
                                .setPositiveButton(getString(android.R.string.ok)){dialog, _ ->
                                    dialog.dismiss()
                                }.show()
                    }
                )

            }
            // The login link pops the back stack, just like the back arrow.
            requireView().findViewById<AppCompatTextView>(R.id.signUpToLoginBtn) -> requireFragmentManager().popBackStack()
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
                ApiModule(),
                SignUpModule(this)
        )
    }
}
