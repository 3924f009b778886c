/*
 * Row presenter contract that adds select, which receives the tapped row's position.
 */
package com.tormeno.app.scene.my_couses.adapter

import com.tormeno.core.adapter.ItemViewPresenter

interface MyCoursesItemPresenter:ItemViewPresenter<MyCoursesItemView> {
    fun select(position: Int)
}
