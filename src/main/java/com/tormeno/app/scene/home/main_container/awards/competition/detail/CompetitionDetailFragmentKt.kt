@file:JvmName("CompetitionDetailFragmentKt")

package com.tormeno.app.scene.home.main_container.awards.competition.detail

import android.content.Context
import android.os.Bundle
import com.tormeno.app.model.reward.CompetitionResponse

/**
 * Wraps the competition in a new argument bundle under "competition_item", the key that
 * onViewCreated and successReceiveParticipant read back.
 */
fun Context.competitionItemInstance(
  competitionItem: CompetitionResponse
): CompetitionDetailFragment {
  val fragment = CompetitionDetailFragment()
  val arguments = Bundle()
  arguments.putParcelable("competition_item",competitionItem)
  fragment.arguments = arguments
  return fragment
}
