/*
 * Builds the Intent that opens PreviewItemActivity, with the Courses item put under the
 * "store_item" extra that PreviewItemActivity reads back.
 */
@file:JvmName("PreviewItemActivityKt")

package com.tormeno.app.scene.home.main_container.store.preview_item

import android.content.Context
import android.content.Intent

import com.tormeno.app.model.cource.Courses

private const val STORE_ITEM = "store_item"

fun Context.previewItemActivity(item: Courses) : Intent {
    val intent = Intent(this, PreviewItemActivity::class.java)
    intent.putExtra(STORE_ITEM, item)
    return intent
}
