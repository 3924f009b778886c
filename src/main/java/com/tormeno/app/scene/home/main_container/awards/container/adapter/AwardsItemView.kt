/*
 * Lets a presenter set an award tab row's title and selection style.
 */
package com.tormeno.app.scene.home.main_container.awards.container.adapter

import com.tormeno.core.presentation.ItemView

interface AwardsItemView : ItemView {
    fun setSelected(selected: Boolean)
    fun setTitle(title: String)
}
