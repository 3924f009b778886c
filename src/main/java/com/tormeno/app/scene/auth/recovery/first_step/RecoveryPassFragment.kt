/*
 * Shows the first password-recovery screen, where the user enters an email. A valid email goes to
 * the presenter, whose success callback swaps in the recovery-code screen built from the returned
 * token. The presenter comes from member injection, using a scope where installModules has put
 * ApiModule and RecoveryPassModule; the latter is given this fragment as its view. Click listeners
 * are set in onViewCreated, so they are attached only once the layout exists.
 */
package com.tormeno.app.scene.auth.recovery.first_step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.auth.RecoveryPassModule
import com.tormeno.app.scene.auth.recovery.secon_step.enterRecoveryCodeFragmentInstance
import com.tormeno.app.utils.Validator
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_recovery_pass.*
import toothpick.Scope

class RecoveryPassFragment : BaseFragment(), Presentable<RecoveryPassScene.View, RecoveryPassScene.Presenter>,
    ModulesInstallable,
    RecoveryPassScene.View, View.OnClickListener {

    @Inject
    override lateinit var presenter: RecoveryPassScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recovery_pass, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recoveryBtn.setOnClickListener(this)
        backBtn.setOnClickListener(this)
    }

    /**
     * Back pops the fragment back stack. Recovery hides the keyboard and checks the email locally
     * first, so an invalid address only sets the field error and makes no network call.
     */
    override fun onClick(v: View?) {
        when (v) {
            backBtn -> requireFragmentManager().popBackStack()

            recoveryBtn -> {
                hideKeyboard()
                if (Validator.isValidEmail(recoveryEmailInput.text.toString())) {
                    // The lambda runs only after a successful response code and receives the
                    // token, which is empty when the response has no body.
                    presenter.firstStep(recoveryEmailInput.text.toString()) {
                        // The auth container lives in the host activity, not in this fragment's layout
                        val authFrameId = requireActivity().findViewById<FrameLayout>(R.id.authFrame).id
                        replaceFragment(authFrameId, requireContext().enterRecoveryCodeFragmentInstance(it), true)
                    }
                } else {
                    recoveryEmailInput.error = getString(R.string.email_error)
                }
            }
        }
    }

    override fun showConnectionError() {
        Toast.makeText(requireContext(), R.string.conection_error, Toast.LENGTH_SHORT).show()
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            RecoveryPassModule(this)
        )
    }
}
