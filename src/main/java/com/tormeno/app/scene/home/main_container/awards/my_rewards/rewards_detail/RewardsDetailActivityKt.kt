/*
 * Builds the Intent that opens RewardsDetailActivity, carrying the reward under the same key that
 * onCreate reads back.
 */
@file:JvmName("RewardsDetailActivityKt")

package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import android.content.Context
import android.content.Intent

import com.tormeno.app.model.reward.rewards.RewardsResponse

private const val DETAIL_KEY = "detail_key"

fun Context.getRewardsDetailIntent(detail: RewardsResponse) = Intent(this, RewardsDetailActivity::class.java).apply {
    putExtra(DETAIL_KEY, detail)
}
