/*
 * Row view contract: a presenter sets one row's name and avatar path through it.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.adapter

import com.tormeno.core.presentation.ItemView

interface AddMembersItemView : ItemView {
    fun setName(name: String)
    fun setAvatar(path: String)
}
