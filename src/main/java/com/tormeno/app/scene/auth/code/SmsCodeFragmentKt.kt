/*
 * Creates SmsCodeFragment with the phone and temporary token in its arguments bundle;
 * onViewCreated reads them back under the same key strings.
 */
package com.tormeno.app.scene.auth.code

import android.content.Context
import android.os.Bundle

private const val TEMP_TOKEN_KEY = "tempToken"
private const val PHONE_KEY = "phone"

fun Context.smsCodeInstance(phone: String, tempToken: String): SmsCodeFragment {
    val fragment = SmsCodeFragment()
    val args = Bundle()
    args.putString(TEMP_TOKEN_KEY, tempToken)
    args.putString(PHONE_KEY, phone)
    fragment.arguments = args
    return fragment
}
