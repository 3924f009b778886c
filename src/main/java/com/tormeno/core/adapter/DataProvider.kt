package com.tormeno.core.adapter

/**
 * The items a RecyclerAdapter shows, in order.
 */
interface DataProvider<T> {
    val data: MutableList<T>
}
