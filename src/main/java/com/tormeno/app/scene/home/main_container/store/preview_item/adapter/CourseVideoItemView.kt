/*
 * Setters a course video row offers its presenter: image paths, title, time text and play control
 * visibility.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item.adapter

import com.tormeno.core.presentation.ItemView

interface CourseVideoItemView : ItemView {
    fun setImage(previewPath: String, imagePath: String)
    fun setVideoTitle(title: String)
    fun setVideoTime(time: String)
    fun setVisiblePlay(visibility: Boolean)
}
