/*
 * Loads the news list through the API on the UI executor using the account's bearer token. It
 * keeps the whole response in allData and the current tab's subset in data, then calls back. Every
 * load runs with one shared Job in its context, so cancel cancels that Job and recoveryJob swaps
 * in a fresh one.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.news.NewsItemResponse
import infinite.drinkapp.app.extension.launchSilent
import javax.inject.Inject
import kotlinx.coroutines.Job

class NewsRepository @Inject constructor(
	private val view: NewsScene.View,
	private val executor: Executor,
	private val api: SportCointApi,
	private val accountManager: AccountManager
): NewsScene.Repository {

	override var hasRecovery = false

	override val data = mutableListOf<NewsItemResponse>()

	override var allData: List<NewsItemResponse> = mutableListOf()

	private var job = Job()

	override fun loadData(tab: NewsTab, success: () -> Unit) {
		launchSilent(executor.ui + job)
		{
			// With no stored token an empty string is sent, and the request still goes out.
			val token = accountManager.getToken()?.toBearer() ?: ""
			api.getNews(token).apply {
				if (code().isSuccess()) {
					(allData as MutableList).apply {
						data.clear()
						clear()
						addAll(body() ?: listOf())

						// For example, with 3 items of which 2 have n, RECENT ends with 2 entries
						// in data.
						when (tab) {
							NewsTab.RECENT -> {
								data.addAll(this.filter {
									it.n != null
								})
							}
							NewsTab.FRIENDS -> {
								data.addAll(this.filter {
									it.uw != null
								})
							}
						}
					}
					success()
				}
				else if (code().isTokenExpired()) {
					view.logout()
				}
			}
		}
	}

	override fun cancel() {
		job.cancel()
	}

	override fun recoveryJob() {
		job = Job()
	}

}
