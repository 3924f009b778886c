/*
 * Setters a presenter calls to fill one competition row at a given position; CompetitionItemHolder
 * implements them on a recycler holder.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.adapter

import com.tormeno.core.presentation.ItemView

interface CompetitionItemView : ItemView {

  fun setChallengeImage(imagePath: String)

  fun setChallengeTitle(title: String)

  fun setChallengeGoal(calories: Long ,startAt: String, endAt: String)

  fun setDateContests(date: String)

  fun setChallengeSpts(spts: Double)
}
