/*
 * Declares the contracts of the store scene. The view shows tabs and the course list and handles
 * navigation, the presenter reacts to tab and row events, and the repository owns the loaded
 * lists. The presenter calls loadData and then reads data, allData and goodsCategories to update
 * the view.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import com.tormeno.app.model.cource.CourseItem
import com.tormeno.app.model.cource.Courses
import com.tormeno.app.model.store.StoreCategoryResponse
import com.tormeno.app.scene.home.main_container.store.categoty.adapter.StoreCategoryItemPresenter
import com.tormeno.app.scene.home.main_container.store.categoty.adapter.StoreCategoryItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface StoreScene {
    interface View : Presentable<View, Presenter>, ProgressPresentable,
        AlertPresentable, KeyboardPresentable {
        fun refreshTabs(categoryList: List<String>)
        fun reloadList()
        fun logout()
        fun openCourse(course: Courses)
        /**
         * Receives the id of the goods category that matches the chosen tab, or null when no goods
         * category matches.
         */
        fun openGoods(categoryId: String?)
    }

    interface Presenter : GenericPresenter<View>, ItemViewPresenter<StoreCategoryItemView>,
        StoreCategoryItemPresenter {
        fun changeCategory(text: CharSequence)

        var repository: Repository
        fun resumeTabs()
        fun loadStore(withRefreshTabs: Boolean, category: String)
    }

    interface Repository : DataProvider<Courses> {
        fun cancel()
        /**
         * The courses of the selected category, cleared and refilled in place by both the
         * repository and the presenter.
         */
        override val data: MutableList<Courses>
        /**
         * After cancel, this supplies a fresh job for later loads.
         */
        fun recoveryJob()
        var allData: MutableList<CourseItem>
        var goodsCategories: List<StoreCategoryResponse>
        var hasRecovery: Boolean
        fun loadData(success: () -> Unit)
    }
}
