/*
 * Presenter contract that binds cart items to CartItemVIew rows.
 */
package com.tormeno.app.scene.cart.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface CartItemPresenter : ItemViewPresenter<CartItemVIew> {

}
