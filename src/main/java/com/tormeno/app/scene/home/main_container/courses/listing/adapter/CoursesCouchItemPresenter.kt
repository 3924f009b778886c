/*
 * Item presenter for course rows, which adds selection of a row by its adapter position.
 */
package com.tormeno.app.scene.home.main_container.courses.listing.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface CoursesCouchItemPresenter : ItemViewPresenter<CoursesCouchItemView> {
    fun select(position: Int)
}
