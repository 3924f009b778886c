/*
 * Callback that reports the current length of the entered SMS code.
 */
package com.tormeno.app.view.sms.interfaces

interface SmsCodeLengthWatcher {
    fun codeLengthChanged(length: Int)
}
