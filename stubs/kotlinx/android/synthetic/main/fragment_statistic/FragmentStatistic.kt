// Stands in for the synthetic view accessors that kotlin-android-extensions would generate for
// layout fragment_statistic; only the properties the code uses, each doing the plugin's findViewById.
package kotlinx.android.synthetic.main.fragment_statistic

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.tormeno.app.R
import com.tormeno.app.scene.home.main_container.statistic.SegmentedGroup
import com.tormeno.app.view.statistics.date_picker.HorizontalDatePicker

/**
 * With no fragment view, requireNotNull throws IllegalArgumentException, where the plugin's
 * accessor gives null; unlike the plugin, no found view is cached either.
 */
val Fragment.datePicker: HorizontalDatePicker
    get() = requireNotNull(getView()).findViewById(R.id.datePicker)

val Fragment.segmentedGroup: SegmentedGroup
    get() = requireNotNull(getView()).findViewById(R.id.segmentedGroup)

val Fragment.btnDay: TextView
    get() = requireNotNull(getView()).findViewById(R.id.btnDay)

val Fragment.btnWeek: TextView
    get() = requireNotNull(getView()).findViewById(R.id.btnWeek)

val Fragment.btnMonth: TextView
    get() = requireNotNull(getView()).findViewById(R.id.btnMonth)

val Fragment.btnYear: TextView
    get() = requireNotNull(getView()).findViewById(R.id.btnYear)

val Fragment.chartView: BarChart
    get() = requireNotNull(getView()).findViewById(R.id.chartView)

val Fragment.tvCaloriesData: TextView
    get() = requireNotNull(getView()).findViewById(R.id.tvCaloriesData)

val Fragment.tvEarnedData: TextView
    get() = requireNotNull(getView()).findViewById(R.id.tvEarnedData)
