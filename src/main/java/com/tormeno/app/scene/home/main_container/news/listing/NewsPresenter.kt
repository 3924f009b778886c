/*
 * Drives the news list. It asks the repository to load a tab and redraws the view when loading
 * finishes. It binds each row by reading the repository's filtered data list, and it switches tabs
 * by refiltering the cached full list. Each item holds either an n part (a news post) or a uw
 * part. The n part wins whenever both are present, and that choice sets the row type, image, date
 * source and tab filter.
 */
package com.tormeno.app.scene.home.main_container.news.listing

import com.tormeno.app.account.AccountManager
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.main_container.news.listing.adapter.NewsItemView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class NewsPresenter @Inject constructor(
    override var view: NewsScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    override var repository: NewsScene.Repository
) : CoroutinesViewPresenter<NewsScene.View>(view), NewsScene.Presenter {

    /**
     * The repository calls back when loading finishes, and the view then notifies its adapter.
     */
    override fun loadNews(tab: NewsTab) {
        repository.loadData(tab) {
            view.updateList(tab)
        }
    }

    override fun present(view: NewsItemView, position: Int) {
        // The position indexes repository.data, the filtered list the adapter shows, so every
        // element there must be a NewsItemResponse.
        val item = repository.data[position] as NewsItemResponse

        // The type is NEW if n is present, otherwise USER_NEW if uw is present, otherwise NONE.
        // The same expression is repeated for setImage and setDate.
        view.setType(
            item.n?.let { NewsType.NEW }
                ?: item.uw?.let { NewsType.USER_NEW }
                ?: NewsType.NONE
        )

        val imageUrl = item.n?.picture?.normal
            ?.let { "https://media.example///$it".replace("///", "/") }
            ?: item.uw?.avatar?.normal?.let { "https://media.example///$it".replace("///", "/") }
            ?: ""
        view.setImage(
            imageUrl,
            item.n?.let { NewsType.NEW }
                ?: item.uw?.let { NewsType.USER_NEW }
                ?: NewsType.NONE
        )
        view.setTitle(item)
        // If neither timestamp is present, the empty string fails to parse, parseDate returns
        // null, and the view gets an empty date.
        val createdAt = item.n?.createdAt ?: item.uw?.endOfDayAt ?: ""
        val date = parseDate(createdAt) ?: ""
        view.setDate(
            date,
            item.n?.let { NewsType.NEW }
                ?: item.uw?.let { NewsType.USER_NEW }
                ?: NewsType.NONE
        )
    }

    override fun changeNewTab(tab: NewsTab){
        // A non-empty allData is treated as already loaded, so no request is made. RECENT keeps
        // items with n and FRIENDS keeps items with uw, and data is cleared first so the tabs
        // never mix.
        if(repository.allData.isNotEmpty()) {
            repository.data.clear()
            when (tab) {
                NewsTab.RECENT ->
                    repository.data.addAll(repository.allData.filter { it.n != null })
                NewsTab.FRIENDS ->
                    repository.data.addAll(repository.allData.filter{ it.uw != null })
            }
            view.updateList(tab)
        } else {
            /* no data loaded yet */
            repository.loadData(tab) {
                view.updateList(tab)
            }
        }
    }


    /**
     * Returns the timestamp reformatted for display, or null when it does not match the input
     * pattern.
     */
    private fun parseDate(time: String): String? {

        val language = Locale.getDefault().language

        // Chinese-language devices get a numeric year/month/day form. Every other language gets
        // the full month name, then the day and year, named in the default locale.
        val format = if (language == "zh") {
            SimpleDateFormat("yyyy/MM/dd")
        } else {
            SimpleDateFormat("MMMM, dd yyyy")
        }

        // 'Z' is a quoted literal, so no offset is read and the time is parsed in the device's
        // default time zone.
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val inputFormat = SimpleDateFormat(inputPattern)

        lateinit var date: Date
        var str: String? = null

        try {
            date = inputFormat.parse(time)!!
            str = format.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    /**
     * Opens the item at the tapped position of the filtered list.
     */
    override fun select(position: Int) {
        view.showNewItem(repository.data[position] as NewsItemResponse)
    }

}
