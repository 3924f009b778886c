/*
 * Builds a horizontally scrolling, snapping list of day pages and relays the adapter's selection
 * and date callbacks to an outside listener. On creation it fills data with five-day pages, hands
 * them to DateAdapter with itself as the listener, and attaches SnapCarousel. setSelected and
 * updateDate then forward to whatever listener setListener stored.
 */
package com.tormeno.app.view.statistics.date_picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tormeno.app.R
import com.tormeno.app.view.statistics.date_picker.adapter.DateAdapter
import com.tormeno.app.view.statistics.date_picker.adapter.DateAdapter.HorizontalDatePickerListener
import com.tormeno.app.view.statistics.date_picker.adapter.SnapCarousel

import java.util.Date

import org.joda.time.DateTime

class HorizontalDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle), HorizontalDatePickerListener {
    private var listener: HorizontalDatePickerListener? = null

    fun setListener(listener: HorizontalDatePickerListener) {
        this.listener = listener
    }

    private val data = mutableListOf<DateItem>()

    init {
        // Group days into pages of five, starting two days ahead
        var item = DateItem()
        // Each call reads the clock afresh, so the stored timestamps keep the current time of day,
        // not midnight.
        item.date.add(DateTime(Date()).plusDays(2).toDate().time)
        item.date.add(DateTime(Date()).plusDays(1).toDate().time)
        for (i in 0..299) {
            // A page goes into data only when the next day would overflow it. For example, the
            // first page is +2, +1, 0, -1 and -2 days, and i = 3 starts a new page, so every page
            // in data holds exactly five days.
            if (item.date.size < 5) {
                item.date.add(DateTime(Date()).minusDays(i).toDate().time)
            } else {
                data.add(item)
                item = DateItem()
                item.date.add(DateTime(Date()).minusDays(i).toDate().time)
            }
        }

        val v = LayoutInflater.from(context).inflate(R.layout.view_date_picker, this, true)
        val recycler = v.findViewById<RecyclerView>(R.id.recycler)
        // reverseLayout true places position 0, the page holding today, at the right end.
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        recycler.adapter = DateAdapter(data, context, this)
        val snapHelper = SnapCarousel()
        snapHelper.attachToRecyclerView(recycler)
    }

    override fun setSelected(position: Int) {
        // With no listener set, events from the adapter are dropped.
        listener?.setSelected(position)
    }

    override fun updateDate(millisecond: Long) {
        listener?.updateDate(millisecond)
    }
}
