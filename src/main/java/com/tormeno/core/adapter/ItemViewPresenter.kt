package com.tormeno.core.adapter

import com.tormeno.core.presentation.ItemView

/**
 * Fills the row view with the item at position.
 */
interface ItemViewPresenter<V : ItemView> {
    fun present(view: V, position: Int)
}
