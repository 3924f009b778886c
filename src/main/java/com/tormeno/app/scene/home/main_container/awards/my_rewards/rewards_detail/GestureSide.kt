/*
 * Callback for the direction of a horizontal swipe, right or left.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

interface GestureSide {
    fun right()
    fun left()
}
