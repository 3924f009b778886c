package com.tormeno.app.scene.home.main_container.courses.playlist.adapter

import com.tormeno.app.model.cource.VideoCourseItem
import com.tormeno.core.presentation.ItemView

interface CoursePlaylistItemView : ItemView {
    /**
     * Binds one course's name and thumbnail into the row.
     */
    fun setPlaylist(course: VideoCourseItem)
}
