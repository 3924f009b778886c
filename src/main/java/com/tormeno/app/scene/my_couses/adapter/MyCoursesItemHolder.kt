/*
 * Shows one course row in the my-courses list by inflating holder_my_course and looking up its
 * banner and text views once. The presenter then fills the row through the MyCoursesItemView
 * setters, and the tap listener is passed to ViewHolder as a weak reference.
 */
package com.tormeno.app.scene.my_couses.adapter

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.setVisible

import java.lang.ref.WeakReference

class MyCoursesItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(parent, listener, R.layout.holder_my_course, true),
    MyCoursesItemView {

    private val imgBanner: AppCompatImageView = itemView.findViewById(R.id.imgBanner)
    private val tvStoreItemTitle: MaterialTextView = itemView.findViewById(R.id.tvStoreItemTitle)
    private val tvBeansCount: MaterialTextView = itemView.findViewById(R.id.tvBeansCount)
    private val tvBeans: MaterialTextView = itemView.findViewById(R.id.tvBeans)

    override fun setTitle(title: String) {
        tvStoreItemTitle.text = title
    }

    override fun setTimeAndType(timeAndType: String) {
        // Visibility is set on every bind, so a recycled row always shows tvBeans once
        // setTimeAndType runs for it.
        tvBeans.setVisible(true)
        tvBeans.text = timeAndType
    }

    override fun setBanner(path: String) {
        imgBanner.load(path)
    }
}
