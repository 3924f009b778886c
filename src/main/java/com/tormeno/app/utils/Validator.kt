/*
 * Checks names, emails, phone numbers, passwords and weights, given as an EditText or a String,
 * and returns whether each is valid. With updateUI true, the default, each check also shows its
 * message on the field through setError. On success it passes null, which clears an earlier error.
 */
package com.tormeno.app.utils

import android.util.Patterns
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class Validator {
    companion object {
        private const val NAME_VALIDATION_MSG = "Enter a valid name"
        private const val EMAIL_VALIDATION_MSG = "Enter a valid email address"
        private const val PHONE_VALIDATION_MSG = "Enter a valid phone number"
        private const val WEIGHT_VALIDATION_MSG = "Enter a valid weight"

        private const val PASSWORD_POLICY = "Password should be minimum 8 characters long,\nshould contain at least one capital letter,\nat least one small letter,\nat least one number and\nat least one special character among ~!@#$%^&*()-_=+|[]{};:'\\\",<.>/?"

        /**
         * Any other type is treated as empty text.
         */
        private fun getText(data: Any): String {
            return if (data is EditText) data.text.toString() else if (data is String) data else ""
        }

        fun isValidName(data: Any, updateUI: Boolean = true): Boolean {
            // Counts the length after trimming, so " Al " gives 2 and fails.
            val valid = getText(data).trim().length > 2
            if (updateUI) {
                val msg = if (valid) null else NAME_VALIDATION_MSG
                setError(data, msg)
            }
            return valid
        }

        fun isValidEmail(data: Any, updateUI: Boolean = true): Boolean {
            // Uses Android's built-in email address pattern against the whole text.
            val valid = Patterns.EMAIL_ADDRESS.matcher(getText(data)).matches()
            if (updateUI) {
                val msg = if (valid) null else EMAIL_VALIDATION_MSG
                setError(data, msg)
            }
            return valid
        }

        fun isValidPhone(data: Any, updateUI: Boolean = true): Boolean {
            val valid = Patterns.PHONE.matcher(getText(data)).matches()
            if (updateUI) {
                val msg = if (valid) null else PHONE_VALIDATION_MSG
                setError(data, msg)
            }
            return valid
        }

        fun isValidPassword(data: Any, updateUI: Boolean = true): Boolean {
            val password = getText(data)
            // Needs at least 8 characters, a digit, an uppercase letter and a lowercase letter, so
            // "abcdefg1" fails for lack of a capital.
            var valid = password.length >= 8
            valid = valid && Pattern.compile(".*[0-9].*", Pattern.CASE_INSENSITIVE).matcher(password).matches()
            valid = valid && Pattern.compile(".*[A-Z].*").matcher(password).matches()
            valid = valid && Pattern.compile(".*[a-z].*").matcher(password).matches()
            if (updateUI) {
                val msg = if (valid) null else PASSWORD_POLICY
                setError(data, msg)
            }
            return valid
        }

        private fun setError(data: Any, error: String?) {
            if (data is EditText) {
                // Looks two levels up, because a TextInputLayout holds its EditText inside an
                // inner frame; otherwise the error goes on the field itself. A String input gets
                // no UI.
                val layoutParent = data.parent.parent
                if (layoutParent is TextInputLayout) {
                    layoutParent.error = error
                } else {
                    data.error = error
                }
            }
        }

        fun isValidWeight(data: Any, updateUI: Boolean = true): Boolean {
            var valid = false
            // Only whole numbers parse, so "70.5" gives null and is invalid; 35 and 200 are both
            // accepted, while 201 is not.
            val weight = getText(data).toIntOrNull()
            if(weight != null) {
                valid = weight in 35..200
            }
            if(updateUI){
                val msg = if (valid) null else WEIGHT_VALIDATION_MSG
                setError(data, msg)
            }
            return valid
        }
    }
}
