/*
 * Item presenter for history rows that also receives row selections by position.
 */
package com.tormeno.app.scene.home.main_container.wallet.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface HistoryWalletItemPresenter : ItemViewPresenter<HistoryWalletItemView> {
    fun select(position: Int)
}
