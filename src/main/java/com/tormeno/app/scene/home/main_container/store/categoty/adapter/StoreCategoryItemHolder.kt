/*
 * Binds one store category row. The presenter pushes the title, the bean count text, the banner
 * path and the ownership flag through StoreCategoryItemView. The base ViewHolder, created as
 * clickable, forwards taps to the weakly held listener.
 */
package com.tormeno.app.scene.home.main_container.store.categoty.adapter

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.setVisible

import java.lang.ref.WeakReference

class StoreCategoryItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(parent = parent, listener = listener, layoutId = R.layout.holder_store_category, clickable = true),
    StoreCategoryItemView {

    /**
     * Each view is looked up once, when the holder is built from holder_store_category.
     */
    private val imgBanner: AppCompatImageView = itemView.findViewById(R.id.imgBanner)
    private val tvStoreItemTitle: MaterialTextView = itemView.findViewById(R.id.tvStoreItemTitle)
    private val tvBeansCount: MaterialTextView = itemView.findViewById(R.id.tvBeansCount)
    private val tvBeans: MaterialTextView = itemView.findViewById(R.id.tvBeans)

    override fun setTitle(title: String) {
        tvStoreItemTitle.text = title
    }

    override fun setBeans(beansCount: String) {
        tvBeansCount.text = beansCount
    }

    override fun setBanner(path: String) {
        // The path goes to the app's load extension unchanged.
        imgBanner.load(path)
    }

    /**
     * An owned category hides both the bean count and its label, and an unowned one shows them.
     */
    override fun isMy(isMy: Boolean) {
        tvBeansCount.setVisible(!isMy)
        tvBeans.setVisible(!isMy)
    }
}
