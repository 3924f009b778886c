/*
 * Adds select, which the adapter delegate calls with a clicked tab's position.
 */
package com.tormeno.app.scene.home.main_container.awards.container.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface AwardsItemPresenter : ItemViewPresenter<AwardsItemView> {
    fun select(position: Int)
}
