/*
 * Shows calorie and coin statistics as summary totals and as a bar chart that switches between
 * day, week, month and year. The fragment implements StatisticScene.View for an injected presenter
 * and asks that presenter for a period's statistics. The segmented control and the horizontal date
 * picker both start new requests. The View methods showSummaryData and showChartData put the
 * totals and the chart entries on screen. showChart picks an x-axis formatter for the period and
 * either refreshes the existing bar data set or creates one on first use.
 */
package com.tormeno.app.scene.home.main_container.statistic

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.tormeno.app.R
import com.tormeno.app.di.module.ApiModule
import com.tormeno.app.di.module.home.StatisticModule
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.model.statistics.StatisticsModel
import com.tormeno.app.scene.auth.authorizationIntent
import com.tormeno.app.utils.TimeUtils
import com.tormeno.app.view.statistics.date_picker.adapter.DateAdapter
import com.tormeno.core.di.ModulesInstallable
import com.tormeno.core.fragment.BaseFragment
import com.tormeno.core.presentation.Presentable

import infinite.drinkapp.app.extension.runBlockingSilent

import kotlinx.android.synthetic.main.fragment_statistic.*

import org.joda.time.DateTime
import org.joda.time.LocalDate

import toothpick.Scope

import java.util.Calendar

import javax.inject.Inject

class StatisticFragment : BaseFragment(),
    Presentable<StatisticScene.View, StatisticScene.Presenter>,
    ModulesInstallable,
    StatisticScene.View, View.OnClickListener,
    DateAdapter.HorizontalDatePickerListener {

    /**
     * Set by StatisticFragment$$MemberInjector from the scope; as a lateinit property, any read
     * before that injection throws UninitializedPropertyAccessException, so onViewCreated and
     * onResume rely on injection having already run.
     */
    @Inject
    lateinit override var presenter: StatisticScene.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_statistic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment so that date picker selections arrive at setSelected.
        datePicker.setListener(this)

        // The first request is for day statistics; the success and error callbacks passed to the
        // presenter are empty here and in every request below.
        runBlockingSilent {
            presenter.getStatisticsDay({}, {})
        }

        // Positions 0 to 3 select day, week, month and year: the chosen button's text turns
        // colorPrimary, the other three turn secondaryColor, and the matching period is requested;
        // any other position changes nothing.
        segmentedGroup.setOnPositionChangedListener {
            when (it){
                0 -> {
                    btnDay.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    btnWeek.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnYear.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    presenter.getStatisticsDay({}, {})
                }
                1-> {
                    btnDay.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnWeek.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    btnMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnYear.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    presenter.getStatisticsWeek({}, {})
                }
                2 -> {
                    btnDay.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnWeek.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    btnYear.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    presenter.getStatisticsMonth({}, {})
                }
                3->{
                    btnDay.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnWeek.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryColor))
                    btnYear.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    presenter.getStatisticsYear({}, {})
                }

            }
        }
    }

    override fun setProfile(profile: ProfileResponse?) {
        if (!profile?.proEndsAt.isNullOrEmpty()) {
            TimeUtils.getMillisecond(profile?.proEndsAt ?: return)
            Calendar.getInstance().timeInMillis
        }
    }

    private fun setCaloriesChart(caloriesEntries: List<Entry>) {

    }

    private fun setCoinChart(sptcEntries: List<Entry>) {

    }

    override fun onClick(v: View?) {

    }

    override fun setDailyStatistic(calories: Float, steps: Int, coin: Float) {


    }

    override fun updateDate(millisecond: Long) {

    }

    private fun showChart(beansDataSet: List<BarEntry>, chartType: ChartType) {
        // Styling and axis setup are reapplied on every call, not only the first, so a change of
        // period also swaps in that period's x-axis formatter.
        chartView.description.isEnabled = false;

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        chartView.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        chartView.setPinchZoom(false);

        chartView.setDrawBarShadow(false);
        chartView.setDrawGridBackground(false);

        chartView.setGridBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        chartView.setBorderColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        // This when covers every ChartType, so adding a new type will not compile until it gets a
        // formatter here.
        val formatter: IAxisValueFormatter = when (chartType){
            ChartType.DAY -> DayAxisValueFormatter(chartView)
            ChartType.WEEK -> WeekAxisValueFormatter(requireContext(), chartView)
            ChartType.MONTH -> MonthAxisValueFormatter(chartView)
            ChartType.YEAR -> YearAxisValueFormatter(requireContext(), chartView)
        }

        val xAxis = chartView.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f //  to force x axis to show all values
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        // One label per entry, e.g. seven week entries give seven labels.
        xAxis.labelCount = beansDataSet.size
        xAxis.valueFormatter = formatter

        val leftAxis = chartView.axisLeft
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        // spaceTop is a percentage of the axis range, so a tallest bar of 100 leaves room up to
        // about 115.
        leftAxis.spaceTop = 15f
        leftAxis.textColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        // Both y-axes start at zero so that bar heights stay proportional to their values.
        leftAxis.setAxisMinimum(0f)
        val rightAxis = chartView.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setLabelCount(8, false)
        rightAxis.spaceTop = 15f
        rightAxis.setAxisMinimum(0f)
        rightAxis.textColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)

        chartView.axisLeft.setDrawGridLines(false)
        // add a nice and smooth animation
        chartView.animateY(1500)
        chartView.legend.isEnabled = false

        // If the chart already holds a data set, only its entries are replaced and the chart
        // recomputes, so the colour and hidden value labels from the first creation carry over;
        // otherwise a single data set is built with the primary colour and no value labels.
        if (chartView.data != null && (chartView.data as BarData).dataSetCount > 0) {
            val set1 =
                (chartView.data as BarData).getDataSetByIndex(0) as BarDataSet
            set1.values = beansDataSet
            (chartView.data as BarData).notifyDataChanged()
            chartView.notifyDataSetChanged()
            chartView.invalidate()
        } else {
            val set1 = BarDataSet(beansDataSet, "Data Set")
            set1.setColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            set1.setDrawValues(false)
            val dataSets: ArrayList<IBarDataSet> = ArrayList()
            dataSets.add(set1)
            chartView.data = BarData(dataSets)
            // setFitBars pads the x range by half a bar width so that the first and last bars are
            // not cut off at the edges.
            chartView.setFitBars(true)
            chartView.invalidate()
        }

    }

    override fun setSelected(position: Int) {
       // Every date picker selection requests month statistics; the selected position is not
       // passed on to the presenter.
       presenter.getStatisticsMonth({}, {})
    }

    /**
     * Any exception retries the whole logout one second later on this thread's looper, as long as
     * a fragment manager holds the fragment.
     */
    override fun logout() {
        try {
            requireActivity().supportFinishAfterTransition()
            startActivity(requireContext().authorizationIntent(""))
        } catch ( e : Exception){
            if (fragmentManager != null) Handler().postDelayed({
                logout()
            }, 1000)
        }
    }

    override fun showSummaryData(summary: StatisticsModel?) {
        // Calories are divided by 1,000,000 and coins by 1,000 before formatting, e.g. 2,500,000
        // calories show as 2.5 and 12,345 coins as 12.345; a null value is replaced by 1 before
        // scaling, and the decimal separator follows the default locale.
        tvCaloriesData.text = String.format("%.1f",( summary?.calories?.toFloat() ?: 1f)/1000000)
        tvEarnedData.text =  String.format("%.3f",( (summary?.coins?.toFloat() ?: 1f))/1000)
    }

    override fun showChartData(beansDataSet: List<BarEntry>, chartType: ChartType) {
        showChart(beansDataSet, chartType)
    }

    override fun onResume() {
        super.onResume()
        presenter.setIfNeeded(true)
    }

    private fun isToday(time: DateTime) : Boolean{
        // LocalDate(time) takes the calendar date in the DateTime's own zone, and compareTo
        // returns 0 only when the two dates are equal, so any time of day on today's date matches.
        return LocalDate.now().compareTo(LocalDate(time)) == 0
    }

    private fun isYesterday(time: DateTime) : Boolean{
        // The same comparison shifted one day back: a time at 23:59 on the previous date matches,
        // but 00:01 today does not.
        return LocalDate.now().minusDays(1).compareTo(LocalDate(time)) == 0
    }

    private fun isDayBeforeYesterday(time: DateTime) : Boolean{
        // Two days back, under the same whole-date rule.
        return LocalDate.now().minusDays(2).compareTo(LocalDate(time)) == 0
    }

    override fun installModules(scope: Scope) {
        // StatisticModule receives this fragment, which implements StatisticScene.View.
        scope.installModules(ApiModule(), StatisticModule(this))
    }

}
