/*
 * Connects cart item presentation to a list: the delegate inflates a CartItemHolder for its item
 * type, and the holder serves as the CartItemVIew that the presenter fills.
 */
package com.tormeno.app.scene.cart.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.core.adapter.delegate.PresenterAdapterDelegate
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.weak

class CartAdapterDelegate(
    private val presenter: CartItemPresenter
) : PresenterAdapterDelegate<CartItemVIew, CartItemHolder>(presenter = presenter),
    ViewHolder.OnClickListener {

    /**
     * The delegate reaches the holder only as a WeakReference, so the holder never keeps it alive.
     */
    override fun onCreateTypedViewHolder(parent: ViewGroup): CartItemHolder {
        return CartItemHolder(
            parent = parent,
            listener = weak(this)
        )
    }

    /**
     * Clicks on the whole row do nothing; only the add and remove buttons inside the holder react.
     */
    override fun onViewHolderClick(holder: RecyclerView.ViewHolder, position: Int) = Unit

}
