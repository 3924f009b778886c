package com.tormeno.core.resource

import androidx.annotation.StringRes

/**
 * Resource look-ups for classes that hold no Context.
 */
interface ResourceManager {
    fun string(@StringRes resId: Int): String
}
