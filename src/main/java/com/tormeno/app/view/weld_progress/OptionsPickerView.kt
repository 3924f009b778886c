package com.tormeno.app.view.weld_progress

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.NumberPicker

/**
 * A dialog with a wheel of options and cancel/submit buttons. Submit gives the listener the index
 * of the option on the wheel.
 */
class OptionsPickerView<T>(private val context: Context) {

    private val wheel = NumberPicker(context).apply { wrapSelectorWheel = false }
    private var cancelText: String = context.getString(android.R.string.cancel)
    private var submitText: String = context.getString(android.R.string.ok)
    private var buttonBackground: Int? = null
    private var listener: OnOptionsSelectListener? = null

    fun setCancelText(text: String) {
        cancelText = text
    }

    fun setSubmitText(text: String) {
        submitText = text
    }

    /**
     * The colour drawn behind both buttons.
     */
    fun setButtonBackground(color: Int) {
        buttonBackground = color
    }

    fun setPicker(options: List<T>) {
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = (options.size - 1).coerceAtLeast(0)
        wheel.displayedValues = options.map { it.toString() }.toTypedArray().ifEmpty { null }
    }

    /**
     * Puts the wheel on option; an index outside the options leaves it where it is.
     */
    fun setSelectOptions(option: Int) {
        if (option in wheel.minValue..wheel.maxValue) wheel.value = option
    }

    fun setOnOptionsSelectListener(listener: OnOptionsSelectListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(context)
            .setView(wheel)
            .setNegativeButton(cancelText, null)
            .setPositiveButton(submitText) { _, _ -> listener?.onOptionsSelect(wheel.value) }
            .show()
            .apply {
                buttonBackground?.let {
                    getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(it)
                    getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(it)
                }
            }
    }

    fun interface OnOptionsSelectListener {
        fun onOptionsSelect(option: Int)
    }

    companion object {
        /**
         * The option last chosen on the phone-code picker, kept for the life of the process.
         */
        var currentItem: Int = 0
    }
}
