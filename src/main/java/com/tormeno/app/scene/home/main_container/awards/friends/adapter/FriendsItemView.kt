package com.tormeno.app.scene.home.main_container.awards.friends.adapter

import com.tormeno.app.model.friends.FriendsResponse
import com.tormeno.app.model.friends.TypeFriends
import com.tormeno.core.presentation.ItemView

/**
 * Display contract for a friends-list row. setName, setDividerText and setHeaderSelf switch the
 * row to the friend, section divider or own-summary layout.
 */
interface FriendsItemView : ItemView {
    fun setName(name: String)
    fun setAvatar(path: String)
    fun setDividerText(titleSection: String)
    fun setCalories(calories: String)
    fun setSpts(spts: String)
    fun setType(type: TypeFriends)
    fun setHeaderSelf(item: FriendsResponse)
}
