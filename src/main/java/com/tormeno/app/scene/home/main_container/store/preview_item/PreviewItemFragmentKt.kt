/*
 * Creates a PreviewItemFragment whose arguments hold the Courses item under "store_item". That is
 * the key the fragment's lazy storeItem reads, so the item survives recreation.
 */
@file:JvmName("PreviewItemFragmentKt")

package com.tormeno.app.scene.home.main_container.store.preview_item

import android.content.Context
import android.os.Bundle

import com.tormeno.app.model.cource.Courses

private const val STORE_ITEM = "store_item"

fun Context.previewItemInstance(storeItem: Courses) : PreviewItemFragment {
    val fragment = PreviewItemFragment()
    val bundle = Bundle()
    bundle.putParcelable(STORE_ITEM, storeItem)
    fragment.arguments = bundle
    return fragment
}
