/*
 * Periods a statistics chart can cover, sent with its bars to showChartData.
 */
package com.tormeno.app.scene.home.main_container.statistic

enum class ChartType {
    DAY, WEEK, MONTH, YEAR
}
