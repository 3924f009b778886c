/*
 * Shows the last account-recovery screen, where the user types a new password. The recovery token
 * arrives in the arguments bundle; a click on the recovery button checks the password with
 * Validator and hands the token and password to the injected presenter. On success the host
 * activity closes and the authorization screen starts. installModules passes this fragment into
 * CreateNewPasswordModule, and the presenter reports connection errors back through
 * showConnectionError.
 */
package com.tormeno.app.scene.auth.recovery.third

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textfield.TextInputEditText
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.auth.CreateNewPasswordModule
import com.tormeno.app.scene.auth.AuthActivity
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.utils.Validator
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

/**
 * Bundle key under which the builder below stores the token and onClick reads it back.
 */
private const val TOKEN = "token"

/**
 * Puts the token into a fresh arguments bundle; the Context receiver is not read.
 */
fun Context.createNewPasswordFragmentInstance(token: String): CreateNewPasswordFragment {
    val fragment = CreateNewPasswordFragment()
    val bundle = Bundle()
    bundle.putString(TOKEN, token)
    fragment.arguments = bundle
    return fragment
}

class CreateNewPasswordFragment : BaseFragment(),
    Presentable<CreateNewPasswordScene.View, CreateNewPasswordScene.Presenter>,
    ModulesInstallable,
    CreateNewPasswordScene.View,
    View.OnClickListener {

    /**
     * Filled from the scope by the member injector; touching it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: CreateNewPasswordScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_new_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons share one listener, and onClick tells them apart by comparing views.
        requireView().findViewById<AppCompatButton>(R.id.recoveryBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality with views looked up by id; once the fragment's
        // view is gone, view is null and neither branch runs.
        if (v == view?.findViewById<View>(R.id.backBtn)) {
            requireFragmentManager().popBackStack()
        } else if (v == view?.findViewById<View>(R.id.recoveryBtn)) {
            val newPassword =
                requireView().findViewById<TextInputEditText>(R.id.recoveryPasswordInput).text.toString()
            // A password that Validator rejects ends the click here, and no message is shown.
            if (Validator.isValidPassword(newPassword)) {
                // With no arguments the token is null; with arguments but no key it is "".
                val token = arguments?.getString(TOKEN, "")
                // The callback closes the host with its exit transition and then opens
                // authorization with the host's code, or "" when the code is null; the cast throws
                // if the host is not an AuthActivity.
                presenter.createNewPassword(token, newPassword) {
                    requireActivity().supportFinishAfterTransition()
                    startActivity(
                        requireContext().authorizationIntent(
                            (requireActivity() as AuthActivity).code ?: ""
                        )
                    )
                }
            }
        }
    }

    /**
     * Called by the presenter when the password request throws.
     */
    override fun showConnectionError() {
        Toast.makeText(requireContext(), R.string.conection_error, Toast.LENGTH_SHORT).show()
    }

    override fun installModules(scope: Scope) {
        scope.installModules(
            ApiModule(),
            CreateNewPasswordModule(this)
        )
    }
}
