/*
 * Inserts the fixed separators of a mask into an Editable as the user types forward; in the mask,
 * '#' is a slot for a typed character.
 */
package com.tormeno.app.utils

import android.text.Editable
import android.text.TextWatcher

class MaskWatcher(val mask: String) : TextWatcher {
    private var isRunning = false
    private var isDeleting = false

    companion object {
        fun buildCpf(): MaskWatcher {
            return MaskWatcher("###.###.###-##")
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        isDeleting = count > after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable) {
        // isDeleting skips formatting during removals. isRunning stops the edits below, which fire
        // this watcher again, from recursing.
        if (isRunning || isDeleting) return
        isRunning = true
        val length = s.length
        if (length < mask.length) {
            // With "###.###.###-##", "123" becomes "123." and "1234" becomes "123.4".
            if (mask[length] != '#') {
                s.append(mask[length])
            } else if (length > 0 && mask[length - 1] != '#') {
                // Put the mask's separator in front of the character just typed
                s.insert(length - 1, mask, length - 1, length)
            }
        }
        isRunning = false
    }
}
