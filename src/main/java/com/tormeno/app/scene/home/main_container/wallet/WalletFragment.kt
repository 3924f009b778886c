/*
 * Shows the wallet balance and a transaction history list, with all data reached through the
 * injected presenter. installModules binds ApiModule and WalletModule(this) so the presenter can
 * be injected before onViewCreated reads it. onViewCreated starts loading and attaches a
 * RecyclerView adapter that reads rows from presenter.repository. When loading finishes the
 * presenter calls showData, which writes the balance and redraws the list. Row taps go through the
 * presenter's select back to showDialog, and logout leaves the screen for authorization.
 */
package com.tormeno.app.scene.home.main_container.wallet

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.WalletModule
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.scene.coin_transfer.coinTransferIntent
import com.tormeno.app.scene.home.dialog.myWalletDialogFragment
import com.tormeno.app.scene.home.dialog.walletDialogFragment
import com.tormeno.app.scene.home.main_container.wallet.adapter.HistoryWalletAdapterDelegate
import com.tormeno.core.adapter.RecyclerAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable
import javax.inject.Inject
import toothpick.Scope

class WalletFragment : BaseFragment(), Presentable<WalletScene.View, WalletScene.Presenter>,
        ModulesInstallable, WalletScene.View, View.OnClickListener {

    /**
     * Set by WalletFragment$$MemberInjector from the scope; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: WalletScene.Presenter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If showData runs before the adapter below is attached, adapter?.notifyDataSetChanged
        // does nothing, and the adapter reads the repository as it stands once attached.
        presenter.loadData()

        requireView().findViewById<RecyclerView>(R.id.historyList).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.isNestedScrollingEnabled = true
            // With no item animator, notifyDataSetChanged redraws rows without change animations.
            it.itemAnimator = null
            // The adapter reads rows straight from presenter.repository.
            it.adapter = RecyclerAdapter(
                    presenter.repository,
                    null,
                    HistoryWalletAdapterDelegate(presenter = presenter)
            )
        }

        // Only this view uses the fragment's onClick; the other two use their own lambdas.
        requireView().findViewById<LinearLayout>(R.id.sent).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.earned).setOnClickListener {
            // getWallet passes an empty string when the account has no wallet.
            myWalletDialogFragment(requireContext(), presenter.getWallet()).show(requireFragmentManager(), "")
        }

        requireView().findViewById<AppCompatImageView>(R.id.imgClose).setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
    }

    override fun onClick(v: View?) {
        // The branch matches by equality against the view found by id; any other view does
        // nothing.
        when (v) {
            view?.findViewById<View>(R.id.sent) -> {
                startActivity(requireContext().coinTransferIntent())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun installModules(scope: Scope) {
        scope.installModules(ApiModule(), WalletModule(this))
    }

    override fun showData() {
        // The balance is in thousandths: current 12345 shows "12.345", and a null balance falls
        // back to 1 and shows "0.001". The decimal separator follows the default locale.
        requireView().findViewById<MaterialTextView>(R.id.allSpts).text =
                String.format("%.3f", (presenter.repository.balance?.current ?: 1) / 1000.0)

        // Rebinds every row, and each row is filled by presenter.present.
        requireView().findViewById<RecyclerView>(R.id.historyList).adapter?.notifyDataSetChanged()

    }

    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch (e: Exception) {
            // Not attached yet: try again a second later
            if (fragmentManager != null) Handler().postDelayed({
                // This keeps retrying once a second while the calls throw and the fragment is
                // not destroyed.
                logout()
            }, 1000)
        }
    }

    /**
     * Reached through presenter.select when a history row is chosen.
     */
    override fun showDialog(historyItem: HistoryItem) {
        requireContext().walletDialogFragment(historyItem).show(requireFragmentManager(), "")
    }
}
