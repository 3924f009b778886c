/*
 * Creates a sign-up fragment whose arguments carry the given token, which SignUpFragment reads in
 * onViewCreated.
 */
package com.tormeno.app.scene.auth.sign_up

import android.content.Context
import android.os.Bundle

fun Context.signUpFragment(signupToken: String) : SignUpFragment {
    val fragment = SignUpFragment()
    fragment.arguments = Bundle().apply {
        putString(SIGN_UP_TOKEN_KEY, signupToken)
    }
    return fragment
}

private const val SIGN_UP_TOKEN_KEY = "signUpToken"
