package com.tormeno.app.scene.home.main_container.courses.playlist.adapter

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView
import com.tormeno.app.R
import com.tormeno.app.extension.load
import com.tormeno.app.model.cource.VideoCourseItem
import com.tormeno.core.adapter.holder.ViewHolder

import java.lang.ref.WeakReference

class CoursePlaylistItemHolder(parent: ViewGroup, listener: WeakReference<ViewHolder.OnClickListener>) :
    ViewHolder<ViewHolder.OnClickListener>(
        parent,
        listener,
        R.layout.holder_course_playlist_item,
        true
    ), CoursePlaylistItemView {
    private val imgBanner = itemView.findViewById<AppCompatImageView>(R.id.imgBanner)
    private val tvName = itemView.findViewById<MaterialTextView>(R.id.tvName)

    override fun setPlaylist(course: VideoCourseItem) {
        tvName.text = course.name
        val url = ("https://stage.backend.example//${course.thumb?.normal}".replace("///", "/"))
        // A null thumb or normal path would put "null" into the url, so that url is not used then.
        imgBanner.load(if (course.thumb?.normal != null) url else "")
    }
}
