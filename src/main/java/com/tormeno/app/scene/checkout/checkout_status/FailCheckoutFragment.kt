package com.tormeno.app.scene.checkout.checkout_status

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R

/**
 * Passes the code through fragment arguments, which the framework restores when the fragment is
 * recreated.
 */
fun Context.failCheckoutInstance(code: Int): FailCheckoutFragment {
    val instance = FailCheckoutFragment()
    val bundle = Bundle()
    bundle.putInt(CHECKOUT_CODE, code)
    instance.arguments = bundle
    return instance
}

private const val CHECKOUT_CODE = "checkout_code"

/**
 * Shown in place of the checkout form when the order is refused: 416 means the balance is too
 * low, any other code (404) that a good is no longer there. Back returns to the form.
 */
class FailCheckoutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fail_checkout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialTextView>(R.id.failText).setText(
            if (arguments?.getInt(CHECKOUT_CODE) == 416) R.string.not_enough_money else R.string.checkout_goods_error
        )
        requireView().findViewById<MaterialButton>(R.id.okBtn).setOnClickListener {
            requireFragmentManager().popBackStack()
        }
    }
}
