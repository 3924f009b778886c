package com.tormeno.datetimepicker

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import java.util.Calendar
import org.joda.time.format.DateTimeFormat

/**
 * Shows a date dialog and then a time dialog, both starting at initial, and gives onPicked the
 * chosen moment as text in format (a Joda-Time pattern, where "YYYY" is the year). Nothing is
 * given when either dialog is cancelled.
 */
class DateAndTimePicker(
    activity: Activity,
    format: String,
    initial: Calendar,
    onPicked: (String) -> Unit
) {
    init {
        DatePickerDialog(activity, { _, year, month, day ->
            TimePickerDialog(activity, { _, hour, minute ->
                val picked = (initial.clone() as Calendar).apply { set(year, month, day, hour, minute, 0) }
                onPicked(DateTimeFormat.forPattern(format).print(picked.timeInMillis))
            }, initial.get(Calendar.HOUR_OF_DAY), initial.get(Calendar.MINUTE), format.contains('H')).show()
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show()
    }
}
