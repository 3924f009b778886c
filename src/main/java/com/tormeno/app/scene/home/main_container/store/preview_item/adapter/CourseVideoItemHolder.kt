/*
 * Row view for a course video. It inflates the course video layout and looks up its banner, play
 * button, play text, title and time views once. It exposes them through the item view setters that
 * a presenter calls. Each row is sized to a fraction of the parent's width when it is created.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item.adapter

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.core.adapter.holder.ViewHolder
import com.tormeno.core.extension.setVisible

import java.lang.ref.WeakReference

class CourseVideoItemHolder(
    parent: ViewGroup,
    listener: WeakReference<ViewHolder.OnClickListener>
) : ViewHolder<ViewHolder.OnClickListener>(
    parent,
    listener,
    R.layout.holder_course_video,
    true
), CourseVideoItemView {

    private val imgBanner: AppCompatImageView
    private val imgPlayButton: AppCompatImageView
    private val playText: MaterialTextView
    private val tvVideoTitle: MaterialTextView
    private val tvVideoTime: MaterialTextView

    init {
        imgBanner = itemView.findViewById(R.id.imgBanner)
        imgPlayButton = itemView.findViewById(R.id.imgPlayButton)
        playText = itemView.findViewById(R.id.playText)
        tvVideoTitle = itemView.findViewById(R.id.tvVideoTitle)
        tvVideoTime = itemView.findViewById(R.id.tvVideoTime)

        // The width is 80 percent of the parent's width at creation, truncated to whole pixels: a
        // 1080 px parent gives 864 px rows. If the parent has not been laid out yet, its width is
        // 0 and so is the row's.
        val params = itemView.layoutParams
        params.width = (parent.width * 0.8).toInt()
        itemView.layoutParams = params
    }

    override fun setImage(previewPath: String, imagePath: String) {
        imgBanner.load(imagePath)
    }

    override fun setVideoTime(time: String) {
        tvVideoTime.text = time
    }

    override fun setVideoTitle(title: String) {
        tvVideoTitle.text = title
    }

    /**
     * The play icon and its label always share one visibility.
     */
    override fun setVisiblePlay(visibility: Boolean) {
        imgPlayButton.setVisible(visibility)
        playText.setVisible(visibility)
    }

}
