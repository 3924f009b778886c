package com.tormeno.app.scene.home.main_container.statistic

/**
 * Chart period that showChartData receives together with the bar entries.
 */
enum class CharType {
    DAY, WEEK, MONTH, YEAR
}
