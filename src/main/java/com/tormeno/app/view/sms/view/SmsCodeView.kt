/*
 * Keeps the SMS code in the field's own text, so code is read fresh on each access. Every change
 * reaches afterTextChanged, whether typed or set through setCode. There the watchers that are set
 * get the new length and whether it has reached CODE_LENGTH.
 */
package com.tormeno.app.view.sms.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import com.tormeno.app.view.sms.interfaces.SmsCodeCompleteWatcher
import com.tormeno.app.view.sms.interfaces.SmsCodeLengthWatcher

/**
 * Entry field for the SMS code: digits only, at most CODE_LENGTH of them. After each change the
 * watchers get the code's length and whether it is complete.
 */
class SmsCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    var lengthWatcher: SmsCodeLengthWatcher? = null
    var completeWatcher: SmsCodeCompleteWatcher? = null

    val code: String
        get() = text?.toString().orEmpty()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter also cuts text that is set, so setCode("123456") leaves "1234".
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        gravity = Gravity.CENTER
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lengthWatcher?.codeLengthChanged(code.length)
                // With CODE_LENGTH 4, entering the fourth digit reports true, and deleting one
                // reports false again.
                completeWatcher?.codeCompleteChanged(code.length == CODE_LENGTH)
            }
        })
    }

    fun setCode(code: String) {
        setText(code)
        // Uses the length of the text after filtering, since a cursor past the kept text would
        // throw.
        setSelection(this.code.length)
    }

    companion object {
        const val CODE_LENGTH = 4
    }
}
