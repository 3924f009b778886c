package com.tormeno.core.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable
import toothpick.Toothpick

/**
 * Base of the app's fragments. Each attached fragment gets its own Toothpick scope under its
 * activity's scope, with its modules installed and its @Inject fields set before any view is made;
 * the scope closes on detach. A Presentable fragment's presenter is started once its view is
 * created.
 */
abstract class BaseFragment : Fragment(), ProgressPresentable, KeyboardPresentable {

    private var progress: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val scope = Toothpick.openScopes(requireActivity().application, requireActivity(), this)
        if (this is ModulesInstallable) installModules(scope)
        Toothpick.inject(this, scope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (this as? Presentable<*, *>)?.presenter?.start()
    }

    override fun onDestroyView() {
        hideProgress()
        super.onDestroyView()
    }

    override fun onDetach() {
        Toothpick.closeScope(this)
        super.onDetach()
    }

    /**
     * A spinner over the screen that the user cannot dismiss, until hideProgress.
     */
    override fun showProgress() {
        val dialog = progress ?: Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        progress = dialog
        dialog.show()
    }

    override fun hideProgress() {
        progress?.dismiss()
    }

    override fun hideKeyboard() {
        val focused = activity?.currentFocus ?: view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /**
     * Replaces the fragment in the container containerId: a container inside this fragment's own
     * view is managed by its child fragment manager, any other by the activity's.
     */
    fun replaceFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
        val manager = if (view?.findViewById<View>(containerId) != null) childFragmentManager
        else requireActivity().supportFragmentManager
        manager.beginTransaction().replace(containerId, fragment).apply {
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    @JvmName("replaceFragmentIn")
    fun Int.replaceFragment(fragment: Fragment, addToBackStack: Boolean) =
        this@BaseFragment.replaceFragment(this, fragment, addToBackStack)
}
