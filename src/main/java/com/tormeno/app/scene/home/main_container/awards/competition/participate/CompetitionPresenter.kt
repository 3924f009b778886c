/*
 * Drives the competitions list. reloadData asks the repository to load and passes the result to
 * the view; present binds one row from repository.data by position; select opens that row's
 * detail. Both present and select index repository.data, so a position must match the list last
 * delivered.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate

import com.tormeno.app.account.AccountManager
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.awards.competition.adapter.CompetitionItemView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

class CompetitionPresenter @Inject constructor(
    view: CompetitionScene.View,
    private val accountManager: AccountManager,
    override var repository: CompetitionScene.Repository
) : CoroutinesViewPresenter<CompetitionScene.View>(view), CompetitionScene.Presenter {

    init {
        // Starts a load as soon as the presenter exists, before the fragment's first resume.
        reloadData()
    }

    override fun reloadData() {
        repository.loadData {
            // view is nullable; if it is gone when the load completes, the result is dropped.
            view?.updateAdapter(it)
        }
    }

    override fun present(view: CompetitionItemView, position: Int) {
        // position must lie within repository.data or this throws IndexOutOfBoundsException.
        repository.data[position].let {
            view.setChallengeImage(it.picture?.normal ?: "")
            view.setChallengeTitle(it.name ?: "")
            // A missing start time leaves the date untouched; an unparsable one sets an empty
            // string.
            it.startAt?.let { view.setDateContests(this.parseDate(it) ?: "") }
            // Missing values count as 1: 250 participants at cost 20 gives 5000 / 1000 = 5.0, and
            // both missing gives 0.001.
            val participants = it.participants ?: 1
            val cost = it.cost ?: 1

            val spts: Double = (participants * cost).toDouble() / 1000
            view.setChallengeSpts(spts)
        }
    }

    private fun parseDate(time: String): String? {
        val locale = Locale.getDefault().language
        // Chinese-language devices get a numeric year/month/day pattern; every other language gets
        // a month-name pattern.
        val format = if (locale == "zh") {
            "yyyy/MM/dd"
        } else {
            "MMMM, dd yyyy"
        }

        // The quoted 'Z' is only a literal; the time is read as the server's UTC and shown in the
        // device's default time zone.
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val inputFormat = SimpleDateFormat(inputPattern).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // No locale is given, so month names follow the device's default locale.
        val outputFormat = SimpleDateFormat(format)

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

    override fun select(position: Int) {
        // Opens the entry at the same position present used, so a stale position opens the wrong
        // item or throws.
        view?.openDetail(repository.data[position])
    }

}
