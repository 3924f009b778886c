/*
 * Runs the screen where the SMS verification code is entered. Arguments from smsCodeInstance
 * supply the phone and temporary token. An SmsCatcher started in onViewCreated returns its message
 * through onActivityResult, and that message fills the SmsCodeView. Pressing verify with a
 * four-character code shows progress and passes the phone, token and code to the injected
 * presenter. The presenter answers through success, openRegistration or wrongCode, and each of
 * these hides the progress first.
 */
package com.tormeno.app.scene.auth.code

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.auth.SmsCodeModule
import com.tormeno.app.scene.auth.sign_up.signUpFragment
import com.tormeno.app.scene.home.homeIntent
import com.tormeno.app.view.sms.catcher.SmsCatcher
import com.tormeno.app.view.sms.view.SmsCodeView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

class SmsCodeFragment : BaseFragment(),
    Presentable<SmsCodeScene.View, SmsCodeScene.Presenter>, ModulesInstallable,
    SmsCodeScene.View, View.OnClickListener {

    @Inject
    override lateinit var presenter: SmsCodeScene.Presenter

    private var smsCatcher: SmsCatcher? = null

    /**
     * Request code handed to SmsCatcher; onActivityResult accepts a result only when it matches
     * this value.
     */
    private val smsRequestCode = 243
    /**
     * Stays empty when the arguments or their key are missing, and is then sent as it is by
     * verifyCode.
     */
    private var tempToken = ""
    private var phone = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sms_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        smsCatcher = SmsCatcher(requireActivity(), smsRequestCode, "4636")
        smsCatcher?.startCatchSms()
        // These key strings must match TEMP_TOKEN_KEY and PHONE_KEY in smsCodeInstance, or both
        // values stay empty.
        arguments?.let {
            tempToken = it.getString("tempToken") ?: ""
            phone = (it.getString("phone") ?: "")
        }
        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.verifyButton).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Keep only the digits of the received message
            smsCatcher?.getSmsMessage(data)
                ?.replace("[^0-9]".toRegex(), "")
                ?.let {
                    // A message reading "Code: 1234." reaches this point as 1234.
                    requireView().findViewById<SmsCodeView>(R.id.smsCodeView).setCode(it)
                }
        }
    }

    override fun openRegistration(token: String) {
        hideProgress()
        // Puts the sign-up fragment, built from the registration token, into the activity's
        // authFrame container.
        this.replaceFragment(requireActivity().findViewById<FrameLayout>(R.id.authFrame).id, requireContext().signUpFragment(token), true)
    }

    override fun wrongCode() {
        hideProgress()
        Toast.makeText(requireContext(), getString(R.string.wrong_sms_code), Toast.LENGTH_SHORT).show()
    }

    override fun success() {
        hideProgress()
        // The auth activity is finished before home starts, so going back from home does not
        // return to this screen.
        requireActivity().supportFinishAfterTransition()
        startActivity(requireContext().homeIntent())
    }

    override fun onClick(v: View?) {
        when (v) {
            // Views are compared by identity with freshly looked-up instances, so each branch
            // matches only its own button.
            requireView().findViewById<View>(R.id.backBtn) -> {
                requireFragmentManager().popBackStack()
            }
            requireView().findViewById<View>(R.id.verifyButton) -> {
                // A code of any other length gets the wrong-code toast and sends no request; three
                // digits never reach the presenter.
                if (requireView().findViewById<SmsCodeView>(R.id.smsCodeView).code.length == 4) {
                    hideKeyboard()
                    showProgress()
                    presenter.verifyCode(phone, tempToken, requireView().findViewById<SmsCodeView>(R.id.smsCodeView).code)
                } else {
                    Toast.makeText(requireContext(), getString(R.string.wrong_sms_code), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun installModules(scope: Scope) {
        scope.installModules(ApiModule(), SmsCodeModule(this))
    }
}
