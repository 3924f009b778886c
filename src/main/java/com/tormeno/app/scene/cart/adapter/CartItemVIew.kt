/*
 * Display contract for a cart row: pre-formatted strings to show and callbacks for the add and
 * remove buttons.
 */
package com.tormeno.app.scene.cart.adapter

import com.tormeno.core.presentation.ItemView

interface CartItemVIew: ItemView {

    fun setItemImage(imagePath: String)

    fun setItemTitle(title: String)

    fun setItemPrice(price: String)

    fun setItemCount(count: String)

    fun setClickAddButton(callback: () -> Unit)

    fun setClickRemoveButton(callback: () -> Unit)

}
