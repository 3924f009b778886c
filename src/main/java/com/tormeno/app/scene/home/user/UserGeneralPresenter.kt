/*
 * Runs the user profile screen. On start it fetches the profile and the user's place, caches them,
 * loads workout items from the repository and passes the results to the view. Each list row is
 * filled from the cached profile and the item at that position. Network calls run on the UI
 * executor, and an expired token clears the account before the view logs out.
 */
package com.tormeno.app.scene.home.user

import android.annotation.SuppressLint

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.scene.home.user.adapter.MyWorkoutItemView

import infinite.drinkapp.app.extension.launchSilent

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

class UserGeneralPresenter @Inject constructor(
    override var view: UserGeneralScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager,
    override var repository: UserGeneralScene.Repository
) :
    CoroutinesViewPresenter<UserGeneralScene.View>(view), UserGeneralScene.Presenter {
    override var profile: ProfileResponse? = null
    override var place: Int? = null

    override fun start() {
        super.start()
        launchSilent(executor.ui) {
            try {
                // The two requests run one after the other, and a missing token is sent as an
                // empty bearer value.
                val profileResponse = api.getProfile((accountManager.getToken() ?: "").toBearer())
                val place_response = api.getUserPlace((accountManager.getToken() ?: "").toBearer())
                val place = place_response.body()
                // The place is stored only when both calls succeed. If only the profile succeeds,
                // the place keeps its old value, and a profile failure other than an expired token
                // changes nothing.
                if (profileResponse.code().isSuccess() && place_response.code().isSuccess()) {
                    // The profile is set before loadData so the rows drawn after updateList can
                    // read it in present.
                    profile = profileResponse.body()
                    loadData()
                    this@UserGeneralPresenter.place = place
                    view.setProfile(profileResponse.body())
                } else if (profileResponse.code().isSuccess()) {
                    profile = profileResponse.body()
                    loadData()
                    view.setProfile(profileResponse.body())
                } else if (profileResponse.code().isTokenExpired()) {
                    accountManager.removeAccount()
                    view.logout()
                }

            } catch (e: Exception) {
                view.hideProgress()
            }
        }
    }

    override fun loadData() {
        repository.loadData {
            view.updateList()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun present(view: MyWorkoutItemView, position: Int) {
        view.setTitle(profile, repository.data[position])
        // The avatar path follows a triple slash that is then collapsed to one, so avatar a.png
        // ends in /a.png. A missing avatar reaches the view as an empty string.
        var href = (profile?.avatar?.normal?.let { "https://service.example///$it" })
        href = href?.replace("///", "/")
        view.setImage(href ?: "")
        val dateStr = repository.data[position].endOfDayAt
        val date = parseDate(dateStr ?: "")
        // A missing or unparseable end date reaches the view as an empty string, because parseDate
        // returns null on a ParseException.
        view.setDate(date ?: "")
    }

    @SuppressLint("SimpleDateFormat")
    private fun parseDate(time: String): String? {
        // 'Z' is matched as a literal, so the time is read in UTC, as the server sends it, and shown
        // in the device's zone. Example: 2020-03-05T10:00:00Z becomes March, 05 2020 in Berlin, or
        // 2020/03/05 when the language is Chinese.
        val inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val outputPattern = if (Locale.getDefault().language == "zh")
            "yyyy/MM/dd"
        else
            "MMMM, dd yyyy"
        @SuppressLint("SimpleDateFormat") val inputFormat = SimpleDateFormat(inputPattern).apply { timeZone = TimeZone.getTimeZone("UTC") }
        @SuppressLint("SimpleDateFormat") val outputFormat = SimpleDateFormat(outputPattern)
        var str: String? = null
        try {
            str = outputFormat.format(inputFormat.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    override fun select(position: Int) {
        val item = repository.data[position]
        // The item carries the cached profile into the detail screen, and that profile is null if
        // loading has not finished.
        item.user = profile
        view.showDetail(item)
    }

    override fun logout() {
        launchSilent(executor.ui) {
            try {
                val logout = api.logout((accountManager.getToken() ?: "").toBearer())
                // Both success and an expired token clear the stored account and log out. Other
                // codes and exceptions leave the session unchanged.
                if (logout.code().isSuccess()) {
                    accountManager.removeAccount()
                    view.logout()
                } else if (logout.code().isTokenExpired()) {
                    accountManager.removeAccount()
                    view.logout()
                }
            } catch (e: Exception) {
            }
        }
    }
}
