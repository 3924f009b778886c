/*
 * Presenter contract for contact rows that adds selecting a row by position.
 */
package com.tormeno.app.scene.home.main_container.awards.friends.invite.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface InviteContactsItemPresenter : ItemViewPresenter<InviteContactsItemView> {
    fun select(position: Int)
}
