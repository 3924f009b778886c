/*
 * Creates a NewDetailFragment that carries the news item as a parcelable under "new_item", the key
 * the fragment reads; JvmName fixes the Java class name.
 */
@file:JvmName("NewDetailFragmentKt")

package com.tormeno.app.scene.home.main_container.news.detail.new_

import android.content.Context
import android.os.Bundle

import com.tormeno.app.model.news.NewsItemResponse

fun Context.newItemInstance(storeItem: NewsItemResponse): NewDetailFragment {
    val newDetailFragment = NewDetailFragment()
    val args = Bundle()
    args.putParcelable("new_item", storeItem)
    newDetailFragment.arguments = args
    return newDetailFragment
}
