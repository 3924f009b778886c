/*
 * Shows the details of one wallet history entry in a dialog, read from the "historyItem"
 * Parcelable argument. onCreateView inflates the layout and sets up the window; onViewCreated
 * picks titles and values by the entry's data type and fills the date label through parseDate and
 * isYesterday. onResume then sizes the window to the screen. The argument has to be in place
 * before the fragment is shown, as walletDialogFragment does.
 */
package com.tormeno.app.scene.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.core.extension.setVisible
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Only the first matching type branch runs; an unrecognised or null type leaves the four labels
 * with their layout defaults, while the date is still filled.
 */
class WalletDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here; DialogFragment places it in the dialog
        // itself.
        val view = inflater.inflate(R.layout.dialog_wallet, container, false)
        // requestFeature has to run before the window gets its content, so it is done here while
        // the view is still being inflated. The transparent background leaves only the layout's
        // own drawing visible.
        if(dialog != null) {
            if(dialog!!.window != null) {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing item leave every label unchanged.
        arguments?.let { bundle ->
            val item = bundle.getParcelable<HistoryItem>("historyItem")
            item?.let { historyItem ->
                // Amounts are stored in thousandths of a coin
                if (historyItem.data?.type == "earnedByReferralWorkout") {
                    // Titles come from string resources, and the second field shows the referred
                    // user's name.
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.referral_bonus)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        getString(R.string.for_user_training)
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel).text =
                        historyItem.data?.userName
                } else if (historyItem.data?.type == "earnedByReferralRegistraion") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.referral_bonus)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        getString(R.string.for_user_registration)
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel).text =
                        historyItem.data?.userName
                } else if (historyItem.data?.type == "earnedByCalories") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.earned_dialog)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        getString(R.string.burnt)
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${
                            String.format(
                                "%.3f",
                                (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000
                            )
                        } ${resources.getString(R.string.spts)}"
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel).text =
                        "${
                            String.format(
                                "%.2f",
                                (historyItem.data?.calories?.toDouble() ?: 1.0) / 1_000_000
                            )
                        } ${getString(R.string.label_main_kkal)}"
                } else if (historyItem.data?.type == "transferToAnotherUser") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.transfer)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        getString(R.string.to_user)
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    // Transfers show the counterpart's wallet number instead of a user name.
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel).text =
                        historyItem.data?.walletNumber
                } else if (historyItem.data?.type == "transferFromAnotherUser") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.transfer)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        getString(R.string.from_user)
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel).text =
                        historyItem.data?.walletNumber
                } else if (historyItem.data?.type == "contestRefund") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.refund_cancellation)
                    // For contest and course entries the entry's own name becomes the second
                    // title, or empty text if null.
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        historyItem.data?.name ?: ""
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    // These types have no second value, so setVisible(false) is applied to the
                    // field instead of setting text.
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel)
                        .setVisible(false)
                } else if (historyItem.data?.type == "contestCost") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.participation_competition)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        historyItem.data?.name ?: ""
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel)
                        .setVisible(false)
                } else if (historyItem.data?.type == "goodsPurchase") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.purchase_dialog)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        getString(R.string.order_dialog)
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    // Each good's name is followed by a newline, so goods "A" and "B" give
                    // "A\nB\n". A null goods list leaves the field empty.
                    var names = ""
                    historyItem.data?.goods?.forEach { good ->
                        names += "${good?.name}\n"
                    }
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel).text =
                        names
                } else if (historyItem.data?.type == "courseBuy") {
                    requireView().findViewById<MaterialTextView>(R.id.firstTitleLabel).text =
                        getString(R.string.training_course)
                    requireView().findViewById<MaterialTextView>(R.id.secondTitleLabel).text =
                        historyItem.data?.name ?: ""
                    requireView().findViewById<MaterialTextView>(R.id.firstFieldLabel).text =
                        "${String.format("%.3f", (historyItem.data?.coins?.toDouble() ?: 1.0) / 1000)} ${resources.getString(R.string.spts)}"
                    requireView().findViewById<MaterialTextView>(R.id.secondFieldLabel)
                        .setVisible(false)
                }

                // A null date leaves the date label untouched; a date that fails to parse sets it
                // to null.
                historyItem.date?.let { date ->
                    // Turn the ISO timestamp into "yyyy-MM-dd HH:mm:ss" form before parsing
                    requireView().findViewById<MaterialTextView>(R.id.dateLabel).text =
                        date.replace("T", " ").replace("Z", " ").parseDate()
                }
            }
        }
    }

    /**
     * Only a leading "yyyy-MM-dd HH:mm:ss" prefix is parsed, because DateFormat.parse ignores
     * trailing text such as fractional seconds or the space left by "Z". The server's time is UTC,
     * so it is read in UTC and shown in the device's zone. Returns null when parsing fails, which
     * clears the label.
     */
    private fun String.parseDate(): String? {
        // This stays null unless parsing succeeds, and it is what gets returned.
        var formated: String? = null
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The display format uses the device's default zone and locale. It prints the full month
        // name and splits date and time over two lines.
        val displayFormat = SimpleDateFormat("MMMM dd yyyy  \nHH:mm:ss  ")
        try {
            // SimpleDateFormat.parse(String) throws ParseException when no prefix matches, which
            // skips the when block.
            val oldDate = dateFormat.parse(this)
            when {
                // DateUtils.isToday checks the instant against the current day in the device's
                // zone, and it is tested before yesterday.
                DateUtils.isToday(oldDate.time) -> formated = requireContext().getString(R.string.today)
                isYesterday(oldDate.time) -> formated = requireContext().getString(R.string.yesterday)
                else -> formated = displayFormat.format(oldDate)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formated
    }

    /**
     * Decides whether the epoch-millisecond instant falls on the calendar day before today in the
     * device's default time zone.
     */
    private fun isYesterday(date: Long): Boolean {
        val cal = Calendar.getInstance()
        val calenDate = Calendar.getInstance()
        calenDate.timeInMillis = date
        // Calendar.add rolls across month and year ends, so on the first of a month the comparison
        // is made against the last day of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -1)
        // Comparing only year, month and day ignores the time of day, so any moment of that day
        // matches.
        return cal[Calendar.YEAR] == calenDate[Calendar.YEAR]
                && cal[Calendar.MONTH] == calenDate[Calendar.MONTH]
                && cal[Calendar.DAY_OF_MONTH] == calenDate[Calendar.DAY_OF_MONTH]
    }

    /**
     * The window is resized on every resume, so the width follows the current screen metrics, for
     * example after a rotation.
     */
    override fun onResume() {
        super.onResume()
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // 85% of the screen width, rounded; on a 1080-pixel-wide display this gives 918 pixels.
        // The height wraps the content.
        val screenWidth = (displayMetrics.widthPixels * 0.85).roundToInt()
        dialog?.window?.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
