/*
 * Item presenter contract that adds row selection by adapter position.
 */
package com.tormeno.app.scene.home.main_container.store.store_items.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface StoreItemsItemPresenter : ItemViewPresenter<StoreItemsItemView> {
    fun select(position: Int)
}
