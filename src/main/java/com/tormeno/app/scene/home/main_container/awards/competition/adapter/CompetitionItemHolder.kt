/*
 * Binds one competition row through the CompetitionItemView setters: the image is loaded with
 * Glide, the title is set as given, and points are rounded to a whole number with a localized
 * suffix. setChallengeGoal ignores its calories and end date and shows only the formatted start
 * date. setDateContests writes raw text to the same view, so whichever setter runs last is what
 * appears.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder

import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import xyz.schwaab.avvylib.AvatarView

class CompetitionItemHolder(
  parent: ViewGroup,
  listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(
  parent, listener, R.layout.holder_competition_item, clickable = true
), CompetitionItemView {

  private val challengeImage = itemView.findViewById<View>(R.id.challengeImage) as AvatarView
  private val competitionTitle = itemView.findViewById<View>(R.id.competitionTitle) as MaterialTextView
  private val competitionGoal = itemView.findViewById<View>(R.id.competitionGoal) as MaterialTextView
  private val competitionSpts = itemView.findViewById<View>(R.id.competitionSpts) as MaterialTextView

  @SuppressLint("CheckResult")
  override fun setChallengeImage(imagePath: String) {
    // Collapsing "///" joins host and path with a single slash; for example, a path img/a.png
    // yields the host, one slash, then img/a.png.
    Glide.with(itemView.context).load(
      "https://images.service.example///$imagePath".replace("///", "/")
    ).into(challengeImage)
  }

  override fun setChallengeTitle(title: String) {
    competitionTitle.text = title
  }

  override fun setChallengeGoal(calories: Long, startAt: String, endAt: String) {
    competitionGoal.text = parseDate(startAt)
  }

  /**
   * Returns null when the input does not match the pattern; the error is only printed, and the
   * caller then sets null text.
   */
  private fun parseDate(time: String): String? {
    val locale = Locale.getDefault()
    // Chinese locales get a numeric year/month/day; all other locales get the full month name, the
    // day and then the year.
    val outputPattern =
      if (locale.language == "zh") "yyyy/MM/dd" else "MMMM, dd yyyy"
    // 'Z' is matched as a literal; the time is read as the server's UTC and shown in the
    // device's default time zone.
    val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    val inputFormat = SimpleDateFormat(inputPattern).apply { timeZone = TimeZone.getTimeZone("UTC") }
    val outputFormat = SimpleDateFormat(outputPattern)
    var date: Date? = null
    var str: String? = null
    try {
      date = inputFormat.parse(time)
      str = outputFormat.format(date)
    } catch (e: ParseException) {
      e.printStackTrace()
    }
    return str
  }

  override fun setDateContests(date: String) {
    competitionGoal.text = date
  }

  override fun setChallengeSpts(spts: Double) {
    // Rounds half up and uses the default locale, so 2.5 becomes "3".
    val result = String.format("%.0f", spts)
    competitionSpts.text = "$result ${itemView.resources.getString(R.string.spts)}"
  }
}
