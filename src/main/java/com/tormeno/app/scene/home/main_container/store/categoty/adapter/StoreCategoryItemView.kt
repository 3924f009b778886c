/*
 * Row calls a category item view offers its presenter: the title, the bean count text, the banner
 * path and the ownership flag.
 */
package com.tormeno.app.scene.home.main_container.store.categoty.adapter

import com.tormeno.core.presentation.ItemView

interface StoreCategoryItemView : ItemView {
    fun setTitle(title: String)
    fun setBeans(beansCount: String)
    fun setBanner(path: String)
    fun isMy(isMy: Boolean)
}
