package com.tormeno.app.scene.home.main_container.courses.playlist.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface CoursePlaylistItemPresenter : ItemViewPresenter<CoursePlaylistItemView> {
    /**
     * Receives the adapter position of the tapped playlist row.
     */
    fun select(position: Int)
}
