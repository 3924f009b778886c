/*
 * A single store item row, inflated from holder_store_items with clicks enabled. The presenter
 * fills it through the StoreItemsItemView setters. Its child views are looked up once at
 * construction and reused on every bind.
 */
package com.tormeno.app.scene.home.main_container.store.store_items.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.core.adapter.holder.ViewHolder
import java.lang.ref.WeakReference

class StoreItemsItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(parent, listener, R.layout.holder_store_items, clickable = true), StoreItemsItemView {

    private val image = itemView.findViewById<AppCompatImageView>(R.id.imageItem)
    private val title = itemView.findViewById<MaterialTextView>(R.id.title)
    private val price = itemView.findViewById<MaterialTextView>(R.id.price)

    override fun setImage(imagePath: String) {
        // Caching both the source and the transformed image on disk lets a rebind of the same path
        // skip another download.
        Glide.with(itemView.context).load(imagePath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(image)
    }

    override fun setTitle(title: String) {
        // The parameter shadows the field, hence the explicit this.
        this.title.text = title
    }

    override fun setPrice(price: String) {
        this.price.text = price
    }
}
