/*
 * Restricts an EditText to digits: the input type requests a numeric keyboard, and the key
 * listener drops every character outside 0 to 9.
 */
package com.tormeno.app.extension

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.EditText

fun EditText.onlyNumbers() {
    this.inputType =
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
    this.keyListener = DigitsKeyListener.getInstance("0123456789")
}
