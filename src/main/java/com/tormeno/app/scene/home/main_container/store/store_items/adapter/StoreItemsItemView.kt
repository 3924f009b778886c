/*
 * Setters a row exposes so a presenter can bind its image path, title and price.
 */
package com.tormeno.app.scene.home.main_container.store.store_items.adapter

import com.tormeno.core.presentation.ItemView

interface StoreItemsItemView : ItemView {
    fun setImage(imagePath: String)
    fun setTitle(title: String)
    fun setPrice(price: String)
}
