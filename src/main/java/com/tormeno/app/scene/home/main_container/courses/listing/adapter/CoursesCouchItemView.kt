/*
 * Row view contract that lets a presenter push one course response into a holder.
 */
package com.tormeno.app.scene.home.main_container.courses.listing.adapter

import com.tormeno.app.model.courses.CoursesCouchResponse
import com.tormeno.core.presentation.ItemView

interface CoursesCouchItemView : ItemView {
    fun setCouchCourse(course: CoursesCouchResponse)
}
