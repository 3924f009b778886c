/*
 * Holds string keys; USER_NAME carries a user's name into the request dialogs.
 */
@file:JvmName("FriendsFragmentKt")

package com.tormeno.app.scene.home.main_container.awards.friends

const val FRIENDS_REQUEST = "friends_request"
const val USER_NAME = "user_name"
