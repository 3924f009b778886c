/*
 * Collects a wallet number and an amount, checks that both are filled, shows progress and passes
 * the raw text to the presenter. The presenter answers through the View callbacks below: it hides
 * progress, then calls transferComplete, logout, showUserError or showCountCoinError.
 * installModules gives the scope an ApiModule and a CoinTransferModule built from this fragment,
 * and the member injector fills the presenter from that scope.
 */
package com.tormeno.app.scene.coin_transfer

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.CoinTransferModule
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.view.profile.ProfileFieldView
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import javax.inject.Inject

import toothpick.Scope

class CoinTransferFragment : BaseFragment(), Presentable<CoinTransferScene.View, CoinTransferScene.Presenter>,
    ModulesInstallable, CoinTransferScene.View, View.OnClickListener {

    /**
     * Filled from the scope by the member injector rather than by a constructor, so it stays unset
     * until injection has run.
     */
    @Inject
    override lateinit var presenter: CoinTransferScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_coin_transfer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ProfileFieldView>(R.id.numberWalletView).setHint("123456789")
        // getColor with a theme argument exists only from API 23 (M), so older versions use the
        // one-argument form; both branches give the two fields the same surface-coloured
        // separator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requireView().findViewById<ProfileFieldView>(R.id.numberWalletView)
                .setColorSeparator(resources.getColor(R.color.colorSurface))
            requireView().findViewById<ProfileFieldView>(R.id.sumView)
                .setColorSeparator(resources.getColor(R.color.colorSurface))
        } else {
            requireView().findViewById<ProfileFieldView>(R.id.numberWalletView)
                .setColorSeparator(resources.getColor(R.color.colorSurface, null))
            requireView().findViewById<ProfileFieldView>(R.id.sumView)
                .setColorSeparator(resources.getColor(R.color.colorSurface, null))
        }
        requireView().findViewById<ProfileFieldView>(R.id.sumView).setHint("0")

        // Both buttons share onClick, which tells them apart by comparing the clicked view with a
        // fresh lookup by id.
        requireView().findViewById<AppCompatImageView>(R.id.backBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.sendBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == view?.findViewById<AppCompatImageView>(R.id.backBtn)) {
            requireActivity().supportFinishAfterTransition()
            requireActivity().finish()
        } else if (v == view?.findViewById<AppCompatButton>(R.id.sendBtn)) {
            hideKeyboard()
            // Only emptiness is checked here; a sum that is not a number still goes through, and
            // the presenter's catch then ends the progress.
            if (requireView().findViewById<ProfileFieldView>(R.id.numberWalletView).getValue().isNotEmpty() &&
                requireView().findViewById<ProfileFieldView>(R.id.sumView).getValue().isNotEmpty()
            ) {
                // Progress is shown first because the presenter hides it after any reply and after
                // any exception.
                showProgress()
                presenter.transferCoin(
                    requireView().findViewById<ProfileFieldView>(R.id.numberWalletView).getValue(),
                    requireView().findViewById<ProfileFieldView>(R.id.sumView).getValue()
                )
            } else {
                Toast.makeText(requireContext(), R.string.all_field_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showUserError() {
        // The presenter calls this for a 404 reply.
        Toast.makeText(requireContext(), R.string.recipient_error, Toast.LENGTH_SHORT).show();
    }

    override fun showCountCoinError() {
        // The presenter calls this for a 416 reply; it uses the same message as the checkout
        // failure screen.
        Toast.makeText(requireContext(), getString(R.string.not_enough_money), Toast.LENGTH_SHORT).show();
    }

    override fun transferComplete() {
        // Reuses the success_upload_photo layout as the body of the success dialog.
        val view = View.inflate(requireContext(), R.layout.success_upload_photo, null)
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()
        dialog.show()
        // Keeps the success dialog up for 2000 ms, then dismisses it and closes the screen, unless
        // the user has left it by then.
        Handler().postDelayed({
            if (isAdded) {
                dialog.dismiss()
                requireActivity().finish()
            }
        }, 2000)
    }

    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            // Called for a 401 reply: closes this screen and opens authorization with an empty
            // string argument.
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // requireActivity throws while the fragment is detached, so this retries every 1000 ms
            // while a fragment manager holds the fragment.
            if (fragmentManager != null) Handler().postDelayed({logout()}, 1000)
        }
    }

    override fun installModules(scope: Scope) {
        // The presenter factory asks the scope for a CoinTransferScene.View, which this fragment
        // implements, and the fragment passes itself to CoinTransferModule here.
        scope.installModules(ApiModule(), CoinTransferModule(this))
    }
}
