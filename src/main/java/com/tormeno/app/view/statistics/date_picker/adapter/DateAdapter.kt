/*
 * Shows rows of five dates in a RecyclerView and keeps one highlighted date across all rows. Each
 * row's DateItem supplies millisecond timestamps that are drawn right to left, so the first column
 * shows date[4] and the fifth shows date[0]. The selection is stored as a row position plus a date
 * index. onClick stores it and recolours the tapped column; onBindViewHolder restores it when that
 * row is bound again and reports its date through HorizontalDatePickerListener. setSelectedItem
 * and setDefaultState style whichever holder is in the holder field, so that field must be set
 * before they run.
 */
package com.tormeno.app.view.statistics.date_picker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeno.app.R
import com.tormeno.app.view.statistics.date_picker.DateItem
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The adapter is also every column's click listener, and onClick finds the tapped row through the
 * tag set on the item view while binding.
 */
@SuppressLint("SetTextI18n")
class DateAdapter(
    private val items: List<DateItem>,
    val context: Context,
    val listener: HorizontalDatePickerListener
) : RecyclerView.Adapter<DateAdapter.ViewHolder>(), View.OnClickListener {

    /**
     * The holder being styled: the one being bound, or the one whose column was tapped.
     */
    private var holder: ViewHolder? = null
    /**
     * Date index (0..4) of the selected column; the starting value 2 selects the third column.
     */
    private var lastItemPosition = 2
    /**
     * Adapter position of the row that holds the selection; the selection starts in row 0.
     */
    private var lastModelPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.timeline_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Read once per bind and compared below with the row's date[0].
        val currentTimeMillis = Calendar.getInstance().timeInMillis
        // Keeps this holder out of the recycling pool, so its alpha and colours stay with the row
        // it was bound to.
        holder.setIsRecyclable(false)
        // setSelectedItem and setDefaultState style this field, so it must point at the holder
        // being bound before they are called.
        this.holder = holder
        // Lets a click find the row its column belongs to.
        holder.itemView.tag = holder
        // This runs before the alpha block below, so setDefaultState checks monthFifth's alpha as
        // left by this holder's earlier bind or by the layout.
        if (position == lastModelPosition) {
            setSelectedItem(lastItemPosition)
            // Reports the selected column's date when the row holding the selection is bound.
            listener.updateDate(items[position].date[lastItemPosition])
        } else {
            setDefaultState()
        }
        // If date[0] lies after the current time, the fourth and fifth columns are dimmed to 35%
        // and lose their click listener, so they cannot be tapped; otherwise both are shown fully
        // and made clickable. For example, a row whose date[0] falls tomorrow shows those two
        // columns faded.
        if (currentTimeMillis < items[position].date[0]) {
            holder.monthFourth.alpha = 0.35f
            holder.dayFourth.alpha = 0.35f
            holder.monthFifth.alpha = 0.35f
            holder.dayFifth.alpha = 0.35f
            holder.fourth.setOnClickListener(null)
            holder.fifth.setOnClickListener(null)
        } else {
            holder.monthFourth.alpha = 1.0f
            holder.dayFourth.alpha = 1.0f
            holder.monthFifth.alpha = 1.0f
            holder.dayFifth.alpha = 1.0f
            holder.fourth.setOnClickListener(this)
            holder.fifth.setOnClickListener(this)
        }
        // The first three columns get a click listener on every bind, whatever their dates.
        holder.first.setOnClickListener(this)
        holder.second.setOnClickListener(this)
        holder.third.setOnClickListener(this)
        // Columns run from the highest date index to the lowest (first shows date[4], fifth shows
        // date[0]), which matches the indexes onClick stores and reports.
        holder.monthFirst.text = getDate(items[position].date[4], "MMM")
        holder.dayFirst.text = getDate(items[position].date[4], "dd")
        holder.monthSecond.text = getDate(items[position].date[3], "MMM")
        holder.daySecond.text = getDate(items[position].date[3], "dd")
        holder.monthThird.text = getDate(items[position].date[2], "MMM")
        holder.dayThird.text = getDate(items[position].date[2], "dd")
        holder.monthFourth.text = getDate(items[position].date[1], "MMM")
        holder.dayFourth.text = getDate(items[position].date[1], "dd")
        holder.monthFifth.text = getDate(items[position].date[0], "MMM")
        holder.dayFifth.text = getDate(items[position].date[0], "dd")
    }

    /**
     * Maps a date index to its column: 4 is first, 3 second, 2 third, 1 fourth and 0 fifth. It
     * clears the row and then paints that column's month and day in the accent colour. Any other
     * value returns without clearing or painting.
     */
    private fun setSelectedItem(position: Int) {
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position == 4) {
                            this.holder?.let {
                                setDefaultState()
                                it.dayFirst.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                                it.monthFirst.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                            }
                            return
                        }
                        return
                    }
                    this.holder?.let {
                        setDefaultState()
                        it.daySecond.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                        it.monthSecond.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                        return
                    }
                    return
                }
                this.holder?.let {
                    setDefaultState()
                    it.monthThird.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                    it.dayThird.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                    return
                }
                return
            }
            this.holder?.let {
                setDefaultState()
                it.monthFourth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                it.dayFourth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                return
            }
            return
        }
        this.holder?.let {
            setDefaultState()
            it.dayFifth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
            it.monthFifth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
        }
    }

    /**
     * Acts on the row whose column was tapped. Each branch stores the column and row, recolours the
     * column and reports its date index (first = 4 down to fifth = 0). The row that held the
     * selection before is bound again, which clears its colour. A null holder stores row 0.
     */
    override fun onClick(v: View?) {
        // The tapped column's parent carries the holder as its tag. If the parent has no such tag,
        // the holder becomes null and no branch below matches the tapped view, but the previous
        // row is still rebound.
        this.holder = (v?.parent as? View)?.tag as? ViewHolder
        // Requests a rebind of the previously selected row before the stored row changes. The
        // rebind runs later, during layout, so it sees the new selection and draws that row in
        // default colours unless it still holds the selection.
        notifyItemChanged(lastModelPosition)
        if (v == this.holder?.first) {
            lastItemPosition = 4
            this.lastModelPosition = this.holder?.adapterPosition ?: 0
            this.holder?.let {
                setDefaultState()
                it.dayFirst.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                it.monthFirst.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
            }
            listener.setSelected(4)
        } else if (v == this.holder?.second) {
            lastItemPosition = 3
            this.lastModelPosition = this.holder?.adapterPosition ?: 0
            this.holder?.let {
                setDefaultState()
                it.daySecond.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                it.monthSecond.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
            }
            listener.setSelected(3)
        } else if (v == this.holder?.third) {
            lastItemPosition = 2
            this.lastModelPosition = this.holder?.adapterPosition ?: 0
            this.holder?.let {
                setDefaultState()
                it.monthThird.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                it.dayThird.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
            }
            listener.setSelected(2)
        } else if (v == this.holder?.fourth) {
            lastItemPosition = 1
            this.lastModelPosition = this.holder?.adapterPosition ?: 0
            this.holder?.let {
                setDefaultState()
                it.monthFourth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                it.dayFourth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
            }
            listener.setSelected(1)
        } else if (v == this.holder?.fifth) {
            lastItemPosition = 0
            this.lastModelPosition = this.holder?.adapterPosition ?: 0
            this.holder?.let {
                setDefaultState()
                it.dayFifth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
                it.monthFifth.setTextColor(it.itemView.resources.getColor(R.color.colorAccent))
            }
            listener.setSelected(0)
        }
    }

    /**
     * Resets text colours to black. When monthFifth is fully opaque, all five columns are reset.
     * When it is dimmed, only the first three are reset, so the dimmed fourth and fifth columns
     * keep their current colour.
     */
    private fun setDefaultState() {
        this.holder?.let {
            if (it.monthFifth.alpha == 1.0f) {
                it.dayFirst.setTextColor(Color.BLACK)
                it.monthFirst.setTextColor(Color.BLACK)
                it.daySecond.setTextColor(Color.BLACK)
                it.monthSecond.setTextColor(Color.BLACK)
                it.monthThird.setTextColor(Color.BLACK)
                it.dayThird.setTextColor(Color.BLACK)
                it.monthFourth.setTextColor(Color.BLACK)
                it.dayFourth.setTextColor(Color.BLACK)
                it.dayFifth.setTextColor(Color.BLACK)
                it.monthFifth.setTextColor(Color.BLACK)
                return
            }
            it.dayFirst.setTextColor(Color.BLACK)
            it.monthFirst.setTextColor(Color.BLACK)
            it.daySecond.setTextColor(Color.BLACK)
            it.monthSecond.setTextColor(Color.BLACK)
            it.monthThird.setTextColor(Color.BLACK)
            it.dayThird.setTextColor(Color.BLACK)
        }
    }

    /**
     * Formats a millisecond timestamp with the given SimpleDateFormat pattern, using the default
     * locale and time zone. 'MMM' gives the abbreviated month name and 'dd' a two-digit day, so
     * the 5th of a month gives '05'.
     */
    private fun getDate(milliSeconds: Long, dateFormat: String): String {
        val formatter = SimpleDateFormat(dateFormat)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }


    /**
     * Looks up the five column layouts and their month and day text views once for each inflated
     * row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val first: LinearLayout = view.findViewById(R.id.first)
        val second: LinearLayout = view.findViewById(R.id.second)
        val third: LinearLayout = view.findViewById(R.id.third)
        val fourth: LinearLayout = view.findViewById(R.id.fourth)
        val fifth: LinearLayout = view.findViewById(R.id.fifth)
        val monthFirst: TextView = view.findViewById(R.id.monthFirst)
        val dayFirst: TextView = view.findViewById(R.id.dateFirst)
        val monthSecond: TextView = view.findViewById(R.id.monthViewSecond)
        val daySecond: TextView = view.findViewById(R.id.dateViewSecond)
        val monthThird: TextView = view.findViewById(R.id.monthViewThird)
        val dayThird: TextView = view.findViewById(R.id.dateViewThird)
        val monthFourth: TextView = view.findViewById(R.id.monthViewFourth)
        val dayFourth: TextView = view.findViewById(R.id.dateViewFourth)
        val monthFifth: TextView = view.findViewById(R.id.monthViewFifth)
        val dayFifth: TextView = view.findViewById(R.id.dateViewFifth)
    }

    /**
     * setSelected receives the tapped column's date index (0..4). updateDate receives the
     * selected column's date in milliseconds.
     */
    interface HorizontalDatePickerListener {
        fun setSelected(position: Int)

        fun updateDate(millisecond: Long)
    }
}
