/*
 * Renders one cart row from the holder_cart_item layout: the presenter calls the CartItemVIew
 * setters to fill image, title, price and count, and hands over add and remove actions. All values
 * arrive as ready-made strings, so the holder does no formatting. Click events on the row go to
 * the WeakReference listener passed to the base ViewHolder.
 */
package com.tormeno.app.scene.cart.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder
import java.lang.ref.WeakReference

class CartItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(
    parent = parent,
    listener = listener,
    layoutId = R.layout.holder_cart_item,
    clickable = true
),
    CartItemVIew {

    /**
     * Views are looked up once per holder and reused each time the row is bound to another item.
     */
    private val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
    private val itemTitle: MaterialTextView = itemView.findViewById(R.id.itemTitle)
    private val itemPrice: MaterialTextView = itemView.findViewById(R.id.itemPrice)
    private val addItemBtn: AppCompatImageButton = itemView.findViewById(R.id.addItemBtn)
    private val removeItemBtn: AppCompatImageButton = itemView.findViewById(R.id.removeItemBtn)
    private val itemCount: MaterialTextView = itemView.findViewById(R.id.itemCount)

    /**
     * Glide.with(itemView) ties the image request to the view, so a recycled row's new load takes
     * the place of the earlier one.
     */
    override fun setItemImage(imagePath: String) {
        Glide.with(itemView)
            .load(imagePath)
            .into(itemImage)
    }

    override fun setItemTitle(title: String) {
        itemTitle.text = title
    }

    override fun setItemPrice(price: String) {
        itemPrice.text = price
    }

    override fun setItemCount(count: String) {
        itemCount.text = count
    }

    /**
     * setOnClickListener replaces any earlier listener, so after rebinding only the latest item's
     * callback fires.
     */
    override fun setClickAddButton(callback: () -> Unit) {
        addItemBtn.setOnClickListener { callback() }
    }

    override fun setClickRemoveButton(callback: () -> Unit) {
        removeItemBtn.setOnClickListener { callback() }

    }


}
