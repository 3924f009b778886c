/*
 * Shows the sign-in screen and sends clicks from its four clickable views through one onClick
 * handler. Tapping sign in reads the email and password and checks both with Validator. Only when
 * both pass does it ask the presenter to log in with the device language code. Success closes the
 * activity and opens home, and failure shows an alert dialog. Forgot-password and register swap
 * the activity's authFrame content for a new fragment, and installModules puts the API and sign-in
 * bindings into a scope.
 */
package com.tormeno.app.scene.auth.sign_in

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.auth.SignInModule
import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassFragment
import com.tormeno.app.scene.auth.sign_up.SignUpFragment
import com.tormeno.app.scene.home.homeIntent
import com.tormeno.app.utils.Validator
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment

import javax.inject.Inject

import toothpick.Scope

class SignInFragment : BaseFragment(), ModulesInstallable, SignInScene.View, View.OnClickListener {

    /**
     * Set by the member injector after the fragment is constructed; reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject override lateinit var presenter: SignInScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the progress state is reset each time the layout is
        // inflated again, including when the user returns to this screen.
        hideProgress()
        // The fragment is the listener for all four views, and onClick tells them apart by
        // comparing the clicked view with each one.
        requireView().findViewById<AppCompatTextView>(R.id.registerTextButton).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.forgotPassBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.signInButton).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Each branch compares by reference against a fresh lookup in the current view. A click
        // from any other view matches no branch and does nothing.
        if (view == requireView().findViewById<AppCompatImageView>(R.id.backBtn)) {
            // Back pops the fragment manager's back stack instead of finishing the activity.
            requireFragmentManager().popBackStack()
        } else if (view == requireView().findViewById<AppCompatButton>(R.id.signInButton)) {
            hideKeyboard()

            val email = requireView().findViewById<TextInputEditText>(R.id.signInEmailInput).text.toString()
            val pas = requireView().findViewById<TextInputEditText>(R.id.signIPasswordInput).text.toString()

            // Email is checked before password. If both fail, only the email field shows an error,
            // and the password error appears only on a later tap once the email passes.
            if (Validator.isValidEmail(email) && Validator.isValidPassword(pas)) {
                // From API 24 the configuration holds a locale list and its first entry is used;
                // older versions read the single locale field. Only the language code, such as
                // "en", is sent.
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resources.configuration.locales[0].language
                } else {
                    resources.configuration.locale.language
                }
                // Success finishes the host activity with its exit transition and then starts the
                // home screen. On error, the reason string is ignored and a fixed title and
                // message are shown.
                presenter.loginUser(email, pas, locale, success = {
                    requireActivity().supportFinishAfterTransition()
                    startActivity(requireContext().homeIntent())
                }, error = {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.login_title_error))
                        .setMessage(getString(R.string.login_description_error))
                        .setPositiveButton(getString(android.R.string.ok)) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .show()
                })
            } else if (!Validator.isValidEmail(email)) {
                requireView().findViewById<TextInputLayout>(R.id.signEmailLayout).error = resources.getString(R.string.error_invalid_email)
            } else if (!Validator.isValidPassword(pas)) {
                requireView().findViewById<TextInputLayout>(R.id.signPasswordLayout).error = resources.getString(R.string.error_invalid_password)
            }
        } else if (view == requireView().findViewById<AppCompatTextView>(R.id.forgotPassBtn)) {
            // The container id is read from the activity's authFrame view, so the host activity's
            // layout must contain it; if it is missing, findViewById returns null and reading .id
            // throws.
            replaceFragment(requireActivity().findViewById<FrameLayout>(R.id.authFrame).id, RecoveryPassFragment(), true)
        } else if (view == requireView().findViewById<AppCompatTextView>(R.id.registerTextButton)) {
            replaceFragment(requireActivity().findViewById<FrameLayout>(R.id.authFrame).id, SignUpFragment(), true)
        }
    }

    /**
     * Adds the API bindings and a module built around this fragment to the scope. This must happen
     * before the presenter is injected, since the presenter is looked up in that scope.
     */
    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            SignInModule(this)
        )
    }
}
