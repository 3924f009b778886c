/*
 * Loads the signed-in user's profile and activity statistics from the API and pushes them to the
 * statistic screen. Construction starts a profile fetch at once. That fetch also caches weight and
 * wallet in the account manager and registers the messaging token. Each period request (day, week,
 * month, year) reads the stored token, turns the per-bucket coin counts into chart bars scaled
 * down by 1000, and hands them and the summary to the view before calling the caller's success
 * callback. An expired-token code sends the view to logout instead of calling either callback;
 * other failure codes and thrown exceptions call error.
 */
package com.tormeno.app.scene.home.main_container.statistic

import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.goal.current_goal.CurrentGoalResponse
import com.tormeno.app.model.statistics.StatisticsDay
import com.tormeno.app.model.statistics.StatisticsMonth
import com.tormeno.app.model.statistics.StatisticsResponse
import com.tormeno.app.model.statistics.StatisticsWeek
import com.tormeno.app.model.statistics.StatisticsYear
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject

class StatisticPresenter @Inject constructor(
    view: StatisticScene.View,
    private val executor: Executor,
    val api: SportCointApi,
    val accountManager: AccountManager
) : CoroutinesViewPresenter<StatisticScene.View>(view), StatisticScene.Presenter {

    private var statisticsResponse: List<StatisticsResponse>? = null
    /**
     * Every callback in this class, including logout, goes to whichever view is set at the time.
     */
    override var view: StatisticScene.View = view
    /**
     * Starts true; the presenter only stores this flag for the view through getIfNeeded and
     * setIfNeeded and does not act on it itself.
     */
    private var ifNeeded = true

    init {
        getProfile()
    }

    /**
     * Falls back to 1 when no weight is stored, the same default that getProfile writes when the
     * profile lacks a weight.
     */
    override fun getWeight(): Float {
        val weight = accountManager.getWeight()
        if (weight == null) {
            return 1F
        } else {
            return weight.toFloat()
        }
    }

    /**
     * Scales the entry at position: calories by one million, steps and coins by 1000, so coins
     * 2500 give 2.5. A null list or missing field uses 1 before scaling, so coins then show 0.001.
     * A position past the end of a non-null list makes get throw rather than fall back.
     */
    override fun getDailyStatistic(position: Int) {
        view.setDailyStatistic(
            (statisticsResponse?.get(position)?.calories ?: 1f)/1000_000,
            (statisticsResponse?.get(position)?.steps ?: 1)/1000,
            (statisticsResponse?.get(position)?.coins ?: 1)/1000f
        )
    }

    override fun getIfNeeded(): Boolean {
        return ifNeeded
    }

    override fun setIfNeeded(ifNeeded: Boolean) {
        this.ifNeeded = ifNeeded
    }

    override fun getStatisticsYear(success: (StatisticsYear?) -> Unit, error: () -> Unit) {
        launchSilent(executor.ui) {
            try {
                // A missing stored token is sent as an empty string through toBearer rather than
                // skipping the request.
                val result = api.getYearStatistics((accountManager.getToken() ?: "").toBearer())
                if (result.code().isSuccess()) {
                    // Bar x is the month index, 0 for jan to 11 for dec, and y is coins over 1000,
                    // so mar with 2500 coins becomes BarEntry(2f, 2.5f). A missing month or body
                    // gives 0.001.
                    var chartData = ArrayList<BarEntry>()
                    val data = result.body()
                    chartData.add(BarEntry(0f, (data?.jan?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(1f, (data?.feb?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(2f, (data?.mar?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(3f, (data?.apr?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(4f, (data?.may?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(5f, (data?.jun?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(6f, (data?.jul?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(7f, (data?.aug?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(8f, (data?.sep?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(9f, (data?.oct?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(10f, (data?.nov?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(11f, (data?.dec?.coins?.toFloat() ?: 1f) / 1000))
                    // The view gets the chart and summary before success runs, so the callback
                    // sees them already set.
                    view.showChartData(chartData, ChartType.YEAR)
                    view.showSummaryData(data?.summary)
                    success(result.body())
                } else if (result.code().isTokenExpired()) {
                    view.logout()
                } else {
                    error()
                }
            } catch (e: Exception) {
                // Only the yearly request prints the exception message; every period request then
                // reports through error.
                print(e.localizedMessage)
                error()
            }
        }
    }

    override fun getStatisticsMonth(success: (StatisticsMonth?) -> Unit, error: () -> Unit) {
        launchSilent(executor.ui) {
            try {
                val result = api.getMonthStatistics((accountManager.getToken() ?: "").toBearer())
                if (result.code().isSuccess()) {
                    var chartData = ArrayList<BarEntry>()
                    val data = result.body()
                    // The month is charted as three bars at x 0 to 2 from the one, two and three
                    // buckets, scaled like the year chart.
                    chartData.add(BarEntry(0f, (data?.one?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(1f, (data?.two?.coins?.toFloat() ?: 1f) / 1000))
                    chartData.add(BarEntry(2f, (data?.three?.coins?.toFloat() ?: 1f) / 1000))
                    view.showChartData(chartData, ChartType.MONTH)
                    view.showSummaryData(data?.summary)
                    success(result.body())
                } else if (result.code().isTokenExpired()) {
                    view.logout()
                } else {
                    error()
                }
            } catch (e: Exception) {
                error()
            }
        }
    }

    override fun getStatisticsWeek(success: (StatisticsWeek?) -> Unit, error: () -> Unit) {
        launchSilent(executor.ui) {
            try {
                val result = api.getWeekStatistics((accountManager.getToken() ?: "").toBearer())
                if (result.code().isSuccess()) {
                    var chartData = ArrayList<BarEntry>()
                    val data = result.body()
                    // Week coins are Long and dividing by 1000f yields a Float, so mon with 1234
                    // coins gives 1.234 at x 0, through sun at x 6.
                    chartData.add(BarEntry(0f, (data?.mon?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(1f, (data?.tue?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(2f, (data?.wed?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(3f, (data?.thu?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(4f, (data?.fri?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(5f, (data?.sat?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(6f, (data?.sun?.coins ?: 1L) / 1000f))
                    view.showChartData(chartData, ChartType.WEEK)
                    view.showSummaryData(data?.summary)
                    success(result.body())
                } else if (result.code().isTokenExpired()) {
                    view.logout()
                } else {
                    error()
                }
            } catch (e: Exception) {
                error()
            }
        }
    }

    override fun getStatisticsDay(success: (StatisticsDay?) -> Unit, error: () -> Unit) {
        launchSilent(executor.ui) {
            try {
                val result = api.getDayStatistics((accountManager.getToken() ?: "").toBearer())
                if (result.code().isSuccess()) {
                    var chartData = ArrayList<BarEntry>()
                    val data = result.body()
                    // Daytime buckets take x 1 to 5, from fourAM to eightPM, leaving x 0 for the
                    // midnight entry appended after them, so the list is not in x order.
                    chartData.add(BarEntry(1f, (data?.fourAM?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(2f, (data?.eightAM?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(3f, (data?.midday?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(4f, (data?.fourPM?.coins ?: 1L) / 1000f))
                    chartData.add(BarEntry(5f, (data?.eightPM?.coins ?: 1L) / 1000f))
                    // midnight is shown as the first bar
                    chartData.add(BarEntry(0f, (data?.midnight?.coins ?: 1L) / 1000f))
                    view.showChartData(chartData, ChartType.DAY)
                    view.showSummaryData(data?.summary)
                    success(result.body())
                } else if (result.code().isTokenExpired()) {
                    view.logout()
                } else {
                    error()
                }
            } catch (e: Exception) {
                error()
            }
        }
    }

    override fun getTarget(success: (CurrentGoalResponse?) -> Unit, error: () -> Unit) {
        launchSilent(executor.ui) {
            try {
                val result = api.getGoal((accountManager.getToken() ?: "").toBearer())
                if (result.code().isSuccess()) {
                    // A success code fails only when neither today nor lastUnfinished has a
                    // creation time. If only lastUnfinished has one, the stored dates become empty
                    // and UUID becomes null, because only today is read.
                    if ((result.body()?.today?.createdAt == null) && (result.body()?.lastUnfinished?.createdAt == null)) {
                        error()
                    } else {
                        accountManager.setStartDate(result.body()?.today?.createdAt ?: "")
                        accountManager.setEndDate(result.body()?.today?.endsAt ?: "")
                        accountManager.setUUID(result.body()?.today?.id)
                        // success receives the whole body, including lastUnfinished, after the
                        // account manager has been updated.
                        success(result.body())
                    }
                } else if (result.code().isTokenExpired()) {
                    view.logout()
                } else {
                    error()
                }
            } catch (e: Exception) {
                error()
            }
        }
    }

    /**
     * Called only from init. It requests the profile, then attaches the messaging token listener,
     * then applies the profile result; the listener may fire at any later point.
     */
    private fun getProfile() {
        launchSilent(executor.ui) {
            val profile =
                api.getProfile((accountManager.getToken() ?: "").toBearer())
            // The listener runs when the messaging token task completes. A failed task is ignored;
            // otherwise the token is cached locally and sent to the server in a separate coroutine
            // with the current bearer token.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }

                    // Get new FCM registration token
                    val token = task.result

                    accountManager.setFCM(token ?: "")

                    launchSilent {
                        api.setFCM(
                            (accountManager.getToken() ?: "").toBearer(),
                            token ?: ""
                        )
                    }
                })
            if (profile.code().isSuccess()) {
                // A missing weight is stored as "1", which getWeight then reads back as 1F.
                accountManager.setWeight((profile.body()?.weight ?: 1).toString())
                accountManager.setWallet(profile.body()?.walletNumber ?: "")
                view.setProfile(profile.body())
            } else if (profile.code().isTokenExpired()) {
                // Unlike the statistics calls, an expired token here also clears the stored
                // account before logout.
                accountManager.removeAccount()
                view.logout()
            }
        }
    }
}
