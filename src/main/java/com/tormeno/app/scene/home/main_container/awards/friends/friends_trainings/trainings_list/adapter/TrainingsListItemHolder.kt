package com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.adapter

import android.text.format.DateUtils
import android.view.ViewGroup

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder

import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A row showing calories and spts with their unit labels, and the training date.
 */
class TrainingsListItemHolder(
        parent: ViewGroup,
        listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(parent, listener, R.layout.holder_trainings_item, true), TrainingsListItemView {

    private val calories: MaterialTextView = itemView.findViewById(R.id.calories)
    private val spts: MaterialTextView = itemView.findViewById(R.id.spts)
    private val date: MaterialTextView = itemView.findViewById(R.id.date)

    /**
     * Appends a space and the localized unit, e.g. "250" followed by the kcal string.
     */
    override fun setCalories(calories: String) {
        this.calories.text = "$calories ${itemView.resources.getString(R.string.kcal)}"
    }

    override fun setSpts(spts: String) {
        this.spts.text = "$spts ${itemView.resources.getString(R.string.spts)}"
    }

    /**
     * If the date can't be parsed, parseDate returns null and the text is cleared.
     */
    override fun setDate(date: String) {
        this.date.text = parseDate(date)
    }


    /**
     * Formats the timestamp as "today", "yesterday" or month, day and time; null if it can't be parsed.
     */

    private fun parseDate(time: String): String? {

        // 'T' and 'Z' are quoted literals, so the trailing Z is matched as plain text; the server
        // sends UTC, so the time is read in UTC.
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        // In an English locale this gives e.g. "Mar 05" and "14:30:00" on two lines, split by the
        // newline, in the device's time zone.
        val outputPattern = "MMM dd\nHH:mm:ss"
        val inputFormat = SimpleDateFormat(inputPattern).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val outputFormat = SimpleDateFormat(outputPattern)

        var date: Date? = null
        var str: String? = null

        try {
            date = inputFormat.parse(time)
            // Today and yesterday take precedence, and older dates fall through to the two-line
            // format.
            str = when {
                DateUtils.isToday(date.time) -> {
                    itemView.context.getString(R.string.today)
                }
                isYesterday(date.time) -> {
                    itemView.context.getString(R.string.yesterday)
                }
                else -> {
                    outputFormat.format(date)
                }

            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    /**
     * True when the timestamp falls on the calendar day before now. Comparing year, month and day
     * handles month and year boundaries, e.g. on Jan 1 it matches Dec 31.
     */
    private fun isYesterday(date: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = date
        calendar1.add(Calendar.DATE, -1)
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE)
    }

}
