/*
 * Glide helpers that load an image into an ImageView with a center crop, from a nullable path
 * string, with or without a placeholder, or from a nullable resource id.
 */
package com.tormeno.app.extension

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

fun ImageView.load(path: String?, placeHolder: Int) {
    Glide.with(this)
        .load(path)
        .placeholder(placeHolder)
        .transform(CenterCrop())
        .into(this)
}

fun ImageView.load(path: String?, error: (() -> Unit)? = null) {

    Glide.with(this)
        .load(path)
        .transform(CenterCrop())
        .into(this)
}

fun ImageView.load(path: Int?) {
    Glide.with(this).load(path)
        .transform(CenterCrop())
        .into(this)
}
