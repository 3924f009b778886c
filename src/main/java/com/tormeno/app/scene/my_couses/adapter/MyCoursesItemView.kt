/*
 * Row display contract: a banner path, a title and combined time-and-type text.
 */
package com.tormeno.app.scene.my_couses.adapter

import com.tormeno.core.presentation.ItemView

interface MyCoursesItemView : ItemView {
    fun setBanner(path: String)
    fun setTitle(title: String)
    fun setTimeAndType(timeAndType: String)
}
