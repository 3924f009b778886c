/*
 * Binds one wallet history row: the presenter calls the set methods to fill a description line, an
 * amount with its sign and color, a status arrow and a date. All the label setters write the same
 * description view, so only the last one called for a row stays visible. Dates arrive as UTC
 * ISO-style text and are parsed in UTC. They are then shown as a today or yesterday label, or as a
 * time and day in the device's zone.
 */
package com.tormeno.app.scene.home.main_container.wallet.adapter

import android.text.format.DateUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.adapter.holder.ViewHolder.OnClickListener
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class HistoryWalletItemHolder(parent: ViewGroup, listener: WeakReference<OnClickListener>) :
    ViewHolder<OnClickListener>(parent, listener, R.layout.holder_history_wallet, true),
    HistoryWalletItemView {
    override fun setBackground(parity: Boolean) {

    }

    /**
     * The description line for every transaction kind, not only calories.
     */
    private val caloriesCount: TextView = itemView.findViewById(R.id.calloriesCount)
    private val transanctionDate: TextView = itemView.findViewById(R.id.transanctionItemDate)
    private val transanctionChg: TextView = itemView.findViewById(R.id.transanctionChg)
    private val transanctionSymbol: TextView = itemView.findViewById(R.id.transanctionSymbol)
    private val imgStatus: AppCompatImageView = itemView.findViewById(R.id.imgStatus)
    private val transanctionLayout: ConstraintLayout =
        itemView.findViewById(R.id.transanctionItemLayout)

    /**
     * Only "plus" is matched; any other type, including an unknown one, shows a minus sign. Both
     * branches give the symbol and the amount the accent color.
     */
    override fun setTypeImage(type: String) {
        when (type) {
            "plus" -> {
                transanctionSymbol.text = ""
                transanctionSymbol.setTextColor(
                    ContextCompat.getColor(
                        transanctionSymbol.context,
                        R.color.colorAccent
                    )
                )

                transanctionChg.setTextColor(
                    ContextCompat.getColor(context, R.color.colorAccent)
                )

            }
            else -> {
                transanctionSymbol.text = "-"
                transanctionSymbol.setTextColor(
                    ContextCompat.getColor(
                        transanctionSymbol.context,
                        R.color.colorAccent
                    )
                )
                transanctionChg.setTextColor(
                    ContextCompat.getColor(context, R.color.colorAccent)
                )
            }
        }
    }

    override fun setContestRefund() {
        caloriesCount.text = itemView.resources.getString(R.string.refund_cancellation)
    }

    override fun setContestCost() {
        caloriesCount.text = itemView.resources.getString(R.string.participation_competition)
    }

    override fun setGoodsPurchase() {
        caloriesCount.text = itemView.context.getString(R.string.checkout_goods)
    }

    override fun setTrainingCourse() {
        caloriesCount.text = context.getString(R.string.training_course)
    }

    /**
     * One decimal in the device's default locale: 12.34 becomes 12.3 followed by the kcal text,
     * and some locales use a comma as the separator.
     */
    override fun setCalories(calories: Double) {
        caloriesCount.text = "%.1f".format(calories) + " " + context.getString(R.string.kcal)
    }

    override fun setDate(date: String) {
        // Turn the ISO timestamp into "yyyy-MM-dd HH:mm:ss" before parsing
        transanctionDate.text = parseDate(date.replace("T", " ").replace("Z", " "))
    }

    override fun setReferal(userName: String) {
        caloriesCount.text = context.getString(R.string.referal_history) + " " + userName
    }

    override fun setReferalInstall(userName: String) {
        // The user name sits between two localized fragments, unlike setReferal, which appends it
        // at the end.
        caloriesCount.text = context.getString(R.string.referal_install_first) + " " + userName +
                " " + context.getString(R.string.referal_install_second)
    }

    override fun setCointSend(walletNumber: String) {
        caloriesCount.text = context.getString(R.string.transfer_to) + " #" + walletNumber
    }

    override fun setCointReceived(walletNumber: String) {
        caloriesCount.text = context.getString(R.string.transfer_from) + " #" + walletNumber
    }

    override fun setSptsCount(spts: Double) {
        // Three decimals in the default locale: 5.0 shows as 5.000 before the spts text.
        transanctionChg.text = "%.3f".format(spts) + " " + context.getString(R.string.spts)
    }

    override fun setStatus(status: Boolean) {
        // True picks the upward arrow and false the downward one, loaded through the load
        // extension.
        imgStatus.load(if (status) R.drawable.ic_arrow_upward else R.drawable.ic_arrow_downward)
    }

    /**
     * Returns null when the text does not parse, which leaves the date view empty.
     */
    private fun parseDate(time: String): String? {
        // The server sends UTC, so the stripped timestamp is read in UTC and shown in the device's
        // zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("UTC")
        // Uses the device's default zone and locale, with the time on one line and the month and
        // day below it. It is reached only for dates that are neither today nor yesterday,
        // including future ones.
        val outputFormat = SimpleDateFormat("HH:mm:ss\nMMM dd")
        return try {
            // Parsing starts at the beginning and ignores trailing text, so the space left by a
            // removed Z, or fractional seconds after the seconds field, cause no ParseException.
            val date: Date = format.parse(time)
            when {
                // For today and yesterday the label replaces the timestamp entirely, so the time
                // of day is not shown for recent items.
                DateUtils.isToday(date.time) -> itemView.context.getString(R.string.today)
                isYesterday(date.time) -> itemView.context.getString(R.string.yesterday)
                else -> outputFormat.format(date)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Compares the day, month and year in the device's zone against now minus one day.
     * Calendar.add rolls over months and years, so on the first of a month, yesterday falls on the
     * previous month's last day.
     */
    fun isYesterday(date: Long): Boolean {
        val yesterday = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.timeInMillis = date
        yesterday.add(Calendar.DATE, -1)
        return yesterday.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                yesterday.get(Calendar.MONTH) == target.get(Calendar.MONTH) &&
                yesterday.get(Calendar.DATE) == target.get(Calendar.DATE)
    }
}
