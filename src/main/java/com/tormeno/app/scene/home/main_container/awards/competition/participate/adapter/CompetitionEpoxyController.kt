/*
 * Turns a list of competitions into Epoxy models, grouped into sections that each start with a
 * header model. withCreate chooses between two layouts. With it, the layout shows joined and
 * available competitions. Without it, the layout shows joined and finished ones. setData stores
 * the list and click listener and requests a rebuild. buildModels then regenerates every row from
 * the stored list, and item clicks go to the listener.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate.adapter

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import com.tormeno.app.R
import com.tormeno.app.model.reward.CompetitionResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * withCreate is fixed at construction, so one controller always shows the same set of sections.
 */
class CompetitionEpoxyController(val context: Context, private val withCreate: Boolean) : EpoxyController() {

    interface Listener {
        fun openItem(item: CompetitionResponse)
    }

    private var data: List<CompetitionResponse> = ArrayList()
    private var listener: Listener? = null

    override fun buildModels() {
        // Only joined equal to true qualifies, and a null status counts as not finished. An
        // unfinished item with joined null falls into neither the joined nor the available
        // section.
        val contest = data.filter { it.joined == true && it.status != "finished" }
        if (contest.isNotEmpty()) {
            CompetitionTypeEpoxyModel_().id(context.getString(R.string.contested)).title(context.getString(R.string.contested)).addTo(this@CompetitionEpoxyController)
            contest.forEach {
                // spts is participants times cost divided by 1000, with either value defaulting to
                // 1 when missing. For example, 20 participants at cost 500 gives 10000 / 1000 =
                // 10.0. The multiplication is done in Int before the conversion to Double.
                CompetitionItemEpoxyModel_()
                        .id(it.hashCode())
                        .imagePath(it.picture?.normal ?: "")
                        .title(it.name ?: "")
                        .date(parseDate(it.startAt ?: "") ?: "")
                        .spts(((it.participants ?: 1) * (it.cost ?: 1)).toDouble() / 1000)
                        .click {
                            listener?.openItem(it)
                        }
                        .addTo(this@CompetitionEpoxyController)
            }
        }

        if (withCreate) {
            // Built only in the withCreate layout, from unfinished items whose joined flag is
            // exactly false.
            val availableList = data.filter { it.joined == false && it.status != "finished" }
            if (availableList.isNotEmpty()) {
                CompetitionTypeEpoxyModel_().id(context.getString(R.string.available)).title(context.getString(R.string.available)).addTo(this@CompetitionEpoxyController)
                availableList.forEach {
                    CompetitionItemEpoxyModel_()
                            .id(it.hashCode())
                            .imagePath(it.picture?.normal ?: "")
                            .title(it.name ?: "")
                            .date(parseDate(it.startAt ?: "") ?: "")
                            .spts(((it.participants ?: 1) * (it.cost ?: 1)).toDouble() / 1000)
                            .click {
                                listener?.openItem(it)
                            }
                            .addTo(this@CompetitionEpoxyController)
                }
            }
        }

        if (!withCreate) {
            // Built only without withCreate. It takes every finished item whether joined or not,
            // so a joined finished competition appears here but never in the joined section.
            val finishList = data.filter { it.status == "finished" }
            if (finishList.isNotEmpty()) {
                CompetitionTypeEpoxyModel_().id(context.getString(R.string.finished)).title(context.getString(R.string.finished)).addTo(this@CompetitionEpoxyController)
                finishList.forEach {
                    CompetitionItemEpoxyModel_()
                            .id(it.hashCode())
                            .imagePath(it.picture?.normal ?: "")
                            .title(it.name ?: "")
                            .date(parseDate(it.startAt ?: "") ?: "")
                            .spts(((it.participants ?: 1) * (it.cost ?: 1)).toDouble() / 1000)
                            .click {
                                listener?.openItem(it)
                            }
                            .addTo(this@CompetitionEpoxyController)
                }
            }
        }
    }

    /**
     * Each call replaces both the list and the listener. requestModelBuild schedules buildModels
     * rather than running it immediately.
     */
    fun setData(data: List<CompetitionResponse>, listener: Listener) {
        this.data = data
        this.listener = listener

        requestModelBuild()
    }

    /**
     * Reformats a timestamp for display. A Chinese-language locale gets a numeric year/month/day
     * pattern. Other locales get the full month name, then day and year. Returns null when parsing
     * fails, for example on the empty string passed for a missing startAt, and callers then show
     * an empty string.
     */
    private fun parseDate(time: String): String? {
        val currentLocale = Locale.getDefault()
        val dateFormatPattern = if (currentLocale.language == "zh") "yyyy/MM/dd" else "MMMM, dd yyyy"
        // The trailing Z is a quoted literal here, so the time is read in the device's default
        // time zone rather than as UTC.
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"

        // Both formatters are created on each call using the default locale, so month names follow
        // the device language.
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(dateFormatPattern)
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
}
