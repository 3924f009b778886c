/*
 * Hides the soft keyboard; BaseFragment does it through InputMethodManager.
 */
package com.tormeno.core.presentation

interface KeyboardPresentable {
    fun hideKeyboard()
}
