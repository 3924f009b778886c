/*
 * Adds select, which CompetitionAdapterDelegate calls with the position of a tapped row.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface CompetitionItemPresenter : ItemViewPresenter<CompetitionItemView> {
  fun select(position: Int)
}
