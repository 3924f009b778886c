/*
 * Kinds of entry a FriendsResponse can be tagged with; DIVIDER is the default.
 */
package com.tormeno.app.model.friends

enum class TypeFriends {
    FRIENDS,
    MY_REQUEST,
    REQUEST,
    DIVIDER
}
