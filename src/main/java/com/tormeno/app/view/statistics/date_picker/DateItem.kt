/*
 * Holds one page of day timestamps, in epoch milliseconds, for the picker.
 */
package com.tormeno.app.view.statistics.date_picker

class DateItem(
    val date: MutableList<Long> = mutableListOf<Long>()
)
