package com.tormeno.app.scene.checkout.checkout_status

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.tormeno.app.R

/**
 * Takes no arguments, unlike failCheckoutInstance; the Context receiver only scopes the call.
 */
inline fun Context.successCheckoutInstance() = SuccessCheckoutFragment()

/**
 * Shown in place of the checkout form once the order is placed. Closing it ends the checkout
 * screen, and the cart then closes too.
 */
class SuccessCheckoutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_success_checkout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tells the cart that the order went through, so it empties and closes.
        requireActivity().setResult(Activity.RESULT_OK)
        requireView().findViewById<MaterialButton>(R.id.okBtn).setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
    }
}
