/*
 * Creates a new challenge on the server and loads the current user's profile as a participant,
 * each inside a block run by launchSilent with executor.ui. createNewChallenge builds a multipart
 * request from the picture, text fields and member ids, and scales the numeric fields. It turns
 * both dates into UTC text through parseDate, then maps the response code onto view callbacks.
 * loadProfile wraps the profile response into a one-element participant list for the caller's
 * callback. Both read the token from the account manager, and an expired token ends in
 * view.logout().
 */
package com.tormeno.app.scene.home.main_container.awards.competition.new_challenge

import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.reward.Picture
import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class NewChallengePresenter @Inject constructor(
    override var view: NewChallengeScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<NewChallengeScene.View>(view),
    NewChallengeScene.Presenter {

    override fun createNewChallenge(
        filePath: String?,
        title: String,
        goal: String,
        goalInSteps: String?,
        cost: String,
        startDate: String,
        endDate: String,
        type: String,
        winnersQuantity: String,
        members: List<NewContestParticipantResponse>
    ) {
        launchSilent(executor.ui) {

            val file = File(filePath)

            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            // The image goes in the form part named "picture", with the file's own name as its
            // filename.
            val body = MultipartBody.Part.createFormData("picture", file.name, requestFile)

            // With no stored token, the block returns before any request is sent and no view
            // callback runs. The same happens further down if either date fails to parse.
            val bearer = accountManager.getToken()?.toBearer() ?: return@launchSilent

            // Numeric fields are scaled before sending. For example, goal "5" becomes 5,000,000,
            // goalInSteps "10" becomes 10,000 and cost "20" becomes 20,000. winnersQuantity is
            // sent unscaled.
            val response = api.createNewChallenge(
                bearer,
                body,
                RequestBody.create("text/plain".toMediaTypeOrNull(), title),
                RequestBody.create("text/plain".toMediaTypeOrNull(), type),
                goal.toInt() * 1000000,
                goalInSteps?.run { goalInSteps.toInt() * 1000 },
                cost.toInt() * 1000,
                winnersQuantity.toInt(),
                members.map {
                    // A member without an id is still sent, as an empty text part, so there is one
                    // part per member.
                    RequestBody.create("text/plain".toMediaTypeOrNull(), it.id ?: "")
                }.run {
                    ArrayList(this)
                },
                RequestBody.create(
                    "text/plain".toMediaTypeOrNull(),
                    parseDate(startDate) ?: return@launchSilent
                ),
                RequestBody.create(
                    "text/plain".toMediaTypeOrNull(),
                    parseDate(endDate) ?: return@launchSilent
                )
            )

            // Codes are checked in this order. A code that is not a success, an expired token or
            // 416 triggers none of the view callbacks.
            when {
                response.code().isSuccess()   -> {
                    view.successJoin()
                }
                response.code().isTokenExpired() -> view.logout()
                // 416 is the code on which the view is told the user cannot pay the cost.
                response.code() == 416 -> view.noMoneyForJoin()
            }
        }
    }

    override fun loadProfile(callback: (list: ArrayList<NewContestParticipantResponse>) -> Unit) {

        launchSilent(executor.ui) {

            try {

                // A missing token is not an early return here. An empty bearer value is sent, and
                // the response code decides the outcome.
                val bearer = (accountManager.getToken() ?: "").toBearer()

                val response = api.getProfile(bearer)

                when {
                    response.code().isSuccess() -> {

                        val participants = ArrayList<NewContestParticipantResponse>()

                        // Each field is read from the body separately. If the body is null, every
                        // field and avatar field stays null, but the callback still gets one
                        // entry.
                        participants.add(NewContestParticipantResponse().apply {
                            this.id = response.body()?.id
                            this.name = response.body()?.name
                            this.avatar = Picture().apply {
                                this.normal = response.body()?.avatar?.normal
                                this.thumb = response.body()?.avatar?.thumb
                                this.tiny = response.body()?.avatar?.tiny
                                this.id = response.body()?.avatar?.id
                                this.type = response.body()?.avatar?.type
                            }
                        })

                        callback(participants)
                    }

                    response.code().isTokenExpired() -> {
                        // The stored account is removed before the view logs out, whereas
                        // createNewChallenge only calls view.logout().
                        accountManager.removeAccount()
                        view.logout()
                    }
                }
            } catch (ex: Exception) {
                // Any exception, including one thrown inside the callback, only hides progress.
                view.hideProgress()
            }
        }
    }

    /**
     * Turns "dd.MM.yyyy HH:mm" text into a UTC timestamp string, or returns null if the text
     * cannot be parsed. For example, 14:30 entered on a device at UTC+2 comes out as 12:30:00Z.
     */
    private fun parseDate(
        time: String
    ): String? {
        // Seconds are always 00 in the output. The form's time is the device's; the output is
        // written in UTC, as its 'Z' says.
        val inputPattern = "dd.MM.yyyy HH:mm"
        val outputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        // Uses the device's default time zone and locale. Parsing is lenient by default, so a day
        // of 32 rolls into the next month instead of failing.
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern).apply { timeZone = TimeZone.getTimeZone("UTC") }

        var str: String? = null
        try {
            // parse starts at the beginning of the text and ignores anything after the minutes.
            str = outputFormat.format(inputFormat.parse(time))
        } catch (e: ParseException) {
            // After a parse error, str stays null, which makes createNewChallenge stop before
            // sending.
            e.printStackTrace()
        }
        return str
    }
}
