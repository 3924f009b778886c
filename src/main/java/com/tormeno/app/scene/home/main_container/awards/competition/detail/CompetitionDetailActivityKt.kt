/*
 * Builds the Intent that opens CompetitionDetailActivity with the competition stored under
 * COMPETITION_ITEM, the key the activity reads back to create its fragment.
 */
@file:JvmName("CompetitionDetailActivityKt")

package com.tormeno.app.scene.home.main_container.awards.competition.detail

import android.content.Context
import android.content.Intent
import com.tormeno.app.model.reward.CompetitionResponse

const val COMPETITION_ITEM = "competition_item"

fun Context.competitionItemActivity(item: CompetitionResponse): Intent {
    return Intent(this, CompetitionDetailActivity::class.java).apply {
        putExtra(COMPETITION_ITEM, item)
    }
}
