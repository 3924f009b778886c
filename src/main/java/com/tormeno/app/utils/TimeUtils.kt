/*
 * Converts time strings to epoch milliseconds and builds a date some days from now. Both parsers
 * return 0 when the text does not match, so 0 also marks a failed parse.
 */
package com.tormeno.app.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The 'Z' is quoted, so it is matched as a literal letter and not read as an offset;
 * getMillisecond sets UTC itself.
 */
private const val SIMPLE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

object TimeUtils {

    fun getMillisecond(time: String): Long {
        var timeInMilliseconds: Long = 0
        try {
            val mSimpleDateFormat = SimpleDateFormat(SIMPLE_TIME_FORMAT, Locale.getDefault())
            mSimpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            timeInMilliseconds = mSimpleDateFormat.parse(time).time
        } catch (e: ParseException) {
        }

        return timeInMilliseconds
    }
    /**
     * Same as above with the caller's pattern, for times the user picked: they are read in the
     * device's zone. An invalid pattern throws IllegalArgumentException, which is not caught.
     */
    fun getMillisecond(time: String, dateFormat: String): Long {
        var timeInMilliseconds: Long = 0
        try {
            val mSimpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
            mSimpleDateFormat.timeZone = TimeZone.getDefault()
            timeInMilliseconds = mSimpleDateFormat.parse(time).time
        } catch (e: ParseException) {
        }

        return timeInMilliseconds
    }

    /**
     * Adds countDay days to the current time in the device zone; a negative value goes back and
     * month ends roll over. Returns the result formatted as "dd.MM.yyyy HH:mm" together with the
     * Calendar.
     */
    fun getDateTimeForChallenge(countDay: Int): Pair<String, Calendar> {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, countDay)
        return Pair(dateFormat.format(calendar.time), calendar)
    }
}
