/*
 * Item presenter contract for category rows that adds select for a tapped row position.
 */
package com.tormeno.app.scene.home.main_container.store.categoty.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface StoreCategoryItemPresenter : ItemViewPresenter<StoreCategoryItemView> {
    fun select(position: Int)
}
