/*
 * Callback that reports whether the entered SMS code is complete.
 */
package com.tormeno.app.view.sms.interfaces

interface SmsCodeCompleteWatcher {
    fun codeCompleteChanged(complete: Boolean)
}
