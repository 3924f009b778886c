/*
 * Sets the contract between the statistics screen and its presenter. The view receives the
 * profile, the daily figures, a summary and chart bars for a period. The presenter fetches the
 * current goal and the statistics for each period. It reports these through success and error
 * callbacks rather than return values, so the results arrive later. The error callbacks carry no
 * details.
 */
package com.tormeno.app.scene.home.main_container.statistic

import com.github.mikephil.charting.data.BarEntry
import com.tormeno.app.model.goal.current_goal.CurrentGoalResponse
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.model.statistics.StatisticsDay
import com.tormeno.app.model.statistics.StatisticsModel
import com.tormeno.app.model.statistics.StatisticsMonth
import com.tormeno.app.model.statistics.StatisticsWeek
import com.tormeno.app.model.statistics.StatisticsYear
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface StatisticScene {

    interface View : Presentable<View, Presenter>, ProgressPresentable, KeyboardPresentable,
        AlertPresentable {

        fun logout()
        fun setProfile(profile: ProfileResponse?)
        fun setDailyStatistic(
            calories: Float,
            steps: Int,
            coin: Float
        )

        fun showSummaryData(summary: StatisticsModel?)

        /**
         * The bars are for one period, and chartType says which of the four ChartType values they
         * cover.
         */
        fun showChartData(beansDataSet: List<BarEntry>, chartType: ChartType)

    }

    interface Presenter : GenericPresenter<View> {

        fun getIfNeeded(): Boolean

        fun setIfNeeded(needed: Boolean)

        fun getDailyStatistic(position: Int)

        /**
         * success may receive null, so callers handle an empty goal as well as the error path.
         */
        fun getTarget(success: (CurrentGoalResponse?) -> Unit, error: () -> Unit)

        fun getWeight(): Float

        /**
         * One request per chart period, one for each ChartType value.
         */
        fun getStatisticsDay(success: (StatisticsDay?) -> Unit, error: () -> Unit)

        fun getStatisticsWeek(success: (StatisticsWeek?) -> Unit, error: () -> Unit)

        fun getStatisticsMonth(success: (StatisticsMonth?) -> Unit, error: () -> Unit)

        fun getStatisticsYear(success: (StatisticsYear?) -> Unit, error: () -> Unit)

    }

}
