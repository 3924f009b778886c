/*
 * Drives the store screen. It asks the repository to load, passes tab names to the view, swaps the
 * visible course list when a category is picked, and binds each row. The repository owns every
 * list, and the presenter only reads and refills them.
 */
package com.tormeno.app.scene.home.main_container.store.categoty

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.store.categoty.adapter.StoreCategoryItemView

import java.util.Locale

import javax.inject.Inject

class StorePresenter @Inject constructor(
    override var view: StoreScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    private val api: SportCointApi,
    override var repository: StoreScene.Repository
) : CoroutinesViewPresenter<StoreScene.View>(view), StoreScene.Presenter {

    init {
        // Loading starts as soon as the presenter is built, with tabs refreshed, so the empty
        // category argument is not used here.
        loadStore(true, "")
    }

    override fun loadStore(withRefreshTabs: Boolean, category: String) {
        repository.loadData {
            // Tabs list course categories first and then goods categories, and a null name becomes
            // an empty tab title.
            if (withRefreshTabs) view.refreshTabs(repository.allData.map {
                it.name ?: ""
            } + repository.goodsCategories.map { it.name ?: "" }) else changeCategory(category)
        }
    }

    override fun present(view: StoreCategoryItemView, position: Int) {
        val item = repository.data[position]
        view.setTitle(item.name ?: "")
        // The "///" joint collapses into a single slash, whether or not the cover path starts with one
        view.setBanner((item.cover?.normal?.let { "https://stage.api.example///" + it } ?: "").replace("///", "/"))
        view.isMy(item.isMy ?: false)
        // Price is stored in thousandths, so 2500 shows as 2.500, while a null, zero or negative
        // price shows as 0.
        val price =
            if ((repository.data[position].price ?: 0) > 0) "%.3f".format(
                Locale.US,
                (repository.data[position].price ?: 1) / 1000.0
            ) else "0"
        view.setBeans(price)
    }

    override fun resumeTabs() {
        view.refreshTabs(repository.allData.map {
            it.name ?: ""
        } + repository.goodsCategories.map { it.name ?: "" })
    }

    override fun changeCategory(text: CharSequence) {
        // The visible list is refilled from the first category with this name, or left empty when
        // none matches, and openGoods gets the id of the goods category with the same name, or
        // null.
        repository.data.clear()
        repository.data.addAll(repository.allData.firstOrNull {
            it.name == text
        }?.courses ?: arrayListOf())
        view.reloadList()
        view.openGoods(repository.goodsCategories.firstOrNull { it.name == text }?.id)
    }

    override fun select(position: Int) {
        view.openCourse(repository.data[position])
    }
}
