/*
 * Item presenter for course video rows, adding selection of a row by adapter position.
 */
package com.tormeno.app.scene.home.main_container.store.preview_item.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface CourseVideoItemPresenter : ItemViewPresenter<CourseVideoItemView> {
    fun select(position: Int)
}
