package com.tormeno.app.presentation

import android.view.View
import androidx.annotation.IdRes
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An Epoxy holder whose views are declared as `val x: T by bind(R.id.x)`, each looked up in the
 * bound item view on first use.
 */
abstract class KotlinEpoxyHolder : EpoxyHolder() {

    private lateinit var itemView: View

    override fun bindView(itemView: View) {
        this.itemView = itemView
    }

    protected fun <V : View> bind(@IdRes id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> =
        object : ReadOnlyProperty<KotlinEpoxyHolder, V> {
            private var view: V? = null

            override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V =
                view ?: thisRef.itemView.findViewById<V>(id).also { view = it }
        }
}
