/*
 * Resolves string resources through the application Context held by weak(); each lookup reads that
 * reference again and throws IllegalStateException if get() yields null.
 */
package com.tormeno.app.resource

import android.content.Context
import com.tormeno.core.extension.weak
import com.tormeno.core.resource.ResourceManager
import javax.inject.Inject

class AppResourceManager @Inject constructor(context: Context) : ResourceManager {

    private val reference = context.applicationContext.weak()

    private val requireContext: Context
        get() = checkNotNull(reference.get()) { "Context not present" }

    override fun string(resId: Int): String = requireContext.getString(resId)

}
