/*
 * Item presenter that also takes select(position) when a row is long-pressed.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface MembersItemPresenter : ItemViewPresenter<MembersItemView> {
    fun select(position: Int)
}
