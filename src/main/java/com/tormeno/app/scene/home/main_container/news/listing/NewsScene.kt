/*
 * Defines the contracts of the news listing scene. The view shows progress, alerts and the list,
 * and can log out. The presenter drives loading and tab changes through its repository, which
 * supplies the items as a data provider.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.scene.home.main_container.news.listing.adapter.NewsItemPresenter
import com.tormeno.app.scene.home.main_container.news.listing.adapter.NewsItemView
import com.tormeno.core.adapter.DataProvider
import com.tormeno.core.adapter.ItemViewPresenter
import com.tormeno.core.presentation.AlertPresentable
import com.tormeno.core.presentation.GenericPresenter
import com.tormeno.core.presentation.KeyboardPresentable
import com.tormeno.core.presentation.Presentable
import com.tormeno.core.presentation.ProgressPresentable

interface NewsScene {

	interface View : Presentable<View, Presenter>, ProgressPresentable,
		KeyboardPresentable, AlertPresentable {

		fun logout()

		fun updateList(tab: NewsTab)

		fun showNewItem(item: NewsItemResponse)
	}

	interface Presenter : GenericPresenter<View>, ItemViewPresenter<NewsItemView>,
		NewsItemPresenter {

		var repository: Repository

		fun loadNews(tab: NewsTab)

		fun changeNewTab(tab: NewsTab)
	}

	interface Repository : DataProvider<NewsItemResponse> {

		var hasRecovery: Boolean

		var allData: List<NewsItemResponse>

		/**
		 * In NewsRepository, success runs only after a successful response has refilled data and
		 * allData.
		 */
		fun loadData(tab: NewsTab, success: () -> Unit)

		fun cancel()

		/**
		 * Needed after cancel, since loads share one Job and a cancelled Job stays cancelled.
		 */
		fun recoveryJob()
	}
}
