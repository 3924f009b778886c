/*
 * Second step of password recovery: the screen collects a four-character code across four
 * single-character fields, joins them and passes the result, together with the token from the
 * fragment arguments, to the presenter. Focus moves between the fields as characters are typed or
 * erased, and the keyboard hides after the last field changes. On success, the presenter's
 * callback passes the new token to the new-password screen, which replaces this one in the auth
 * frame. If the request throws, the presenter calls showConnectionError. installModules installs
 * the modules used by this screen's scope.
 */
package com.tormeno.app.scene.auth.recovery.secon_step

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textfield.TextInputEditText
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.auth.EnterRecoveryCodeModule
import com.tormeno.app.scene.auth.recovery.third.createNewPasswordFragmentInstance
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

/**
 * Argument key for the recovery token, written by enterRecoveryCodeFragmentInstance and read in
 * onClick.
 */
private const val TOKEN = "token"

class EnterRecoveryCodeFragment: BaseFragment(),
    Presentable<EnterRecoveryCodeScene.View, EnterRecoveryCodeScene.Presenter>, ModulesInstallable,
    EnterRecoveryCodeScene.View, View.OnClickListener {

    /**
     * Set by the member injector; reading it before injection throws because it is lateinit.
     */
    @Inject override lateinit var presenter: EnterRecoveryCodeScene.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_enter_recovery_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the back button and the recovery button route to onClick, which tells them apart by
        // comparing against the views found by id.
        view.findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
        // Focus moves forward after a digit is typed and back when it is erased
        view.findViewById<TextInputEditText>(R.id.first).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only a length of exactly one advances; the first field has no earlier field, so
                // erasing here moves focus nowhere.
                if (s.toString().length == 1) {
                    view.findViewById<TextInputEditText>(R.id.second).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        view.findViewById<TextInputEditText>(R.id.second).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any length other than 1, such as 0 after erasing, sends focus back to the first
                // field.
                if (s.toString().length == 1) {
                    view.findViewById<TextInputEditText>(R.id.third).requestFocus()
                } else {
                    view.findViewById<TextInputEditText>(R.id.first).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        view.findViewById<TextInputEditText>(R.id.third).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same rule one step later: one character advances to the fourth field, and any
                // other length returns to the second.
                if (s.toString().length == 1) {
                    view.findViewById<TextInputEditText>(R.id.fourth).requestFocus()
                } else {
                    view.findViewById<TextInputEditText>(R.id.second).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        view.findViewById<TextInputEditText>(R.id.fourth).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, erasing included, and never moves focus back to the third
                // field.
                hideKeyboard()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        view.findViewById<AppCompatButton>(R.id.recoveryBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            // Once the view is destroyed, view is null, so neither branch matches and the click is
            // ignored.
            view?.findViewById<View>(R.id.backBtn) -> {
                requireFragmentManager().popBackStack()
            }
            view?.findViewById<View>(R.id.recoveryBtn) -> {
                // If any field is empty, nothing happens: no request is sent and no message is
                // shown.
                if (view?.findViewById<TextInputEditText>(R.id.first)!!.text.toString().isNotEmpty() &&
                    view?.findViewById<TextInputEditText>(R.id.second)!!.text.toString().isNotEmpty() &&
                    view?.findViewById<TextInputEditText>(R.id.third)!!.text.toString().isNotEmpty() &&
                    view?.findViewById<TextInputEditText>(R.id.fourth)!!.text.toString().isNotEmpty()) {

                    // A missing token key yields an empty string; null arguments yield null, which
                    // the presenter replaces with an empty string. The code is the fields joined
                    // in order, so 1, 2, 3, 4 gives "1234".
                    presenter.secondStep(arguments?.getString(TOKEN, ""),
                        "${view?.findViewById<TextInputEditText>(R.id.first)!!.text}" +
                                "${view?.findViewById<TextInputEditText>(R.id.second)!!.text}" +
                                "${view?.findViewById<TextInputEditText>(R.id.third)!!.text}" +
                                "${view?.findViewById<TextInputEditText>(R.id.fourth)!!.text}") {
                        // Runs with the token from the response body; the hosting activity must
                        // contain a view with id authFrame, or reading its id fails.
                        replaceFragment(requireActivity().findViewById<FrameLayout>(R.id.authFrame).id,
                            requireContext().createNewPasswordFragmentInstance(it), true)
                    }
                }
            }
        }
    }

    override fun showConnectionError() {
        // Shown as a short toast; the presenter calls this when the request throws.
        Toast.makeText(requireContext(), R.string.conection_error, Toast.LENGTH_SHORT).show()
    }

    override fun installModules(scope: Scope) {
        scope.installModules(ApiModule(), EnterRecoveryCodeModule(this))
    }

}

/**
 * Creates the fragment with the token stored under TOKEN, which onClick later forwards to the
 * presenter.
 */
fun Context.enterRecoveryCodeFragmentInstance(token: String): EnterRecoveryCodeFragment =
    EnterRecoveryCodeFragment().apply {
        arguments = Bundle().apply {
            putString(TOKEN, token)
        }
    }
