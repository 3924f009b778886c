/*
 * Declares the Retrofit endpoints the app calls for sign-in, profile, workouts, statistics,
 * courses, contests, friends, wallet and store. Retrofit builds the implementation from these
 * annotations, so each method becomes one HTTP request whose path segments, form fields, parts and
 * body are filled from its parameters. Apart from the auth, recovery and file-download calls, each
 * method takes the Authorization header value as an ordinary argument, so callers supply the full
 * value on every call. Suspend methods return Response wrappers: a non-2xx status comes back as an
 * unsuccessful Response with a null body rather than an exception, while connection failures still
 * throw.
 */
package com.tormeno.app.api

import com.tormeno.app.di.module.home.Coordinates
import com.tormeno.app.model.auth.AuthResponse
import com.tormeno.app.model.auth.PhoneAuthResponse
import com.tormeno.app.model.auth.SmsVerifyResponse
import com.tormeno.app.model.checkout.CheckoutRequest
import com.tormeno.app.model.checkout.LeaderboardItem
import com.tormeno.app.model.cource.CourseItem
import com.tormeno.app.model.cource.Courses
import com.tormeno.app.model.cource.VideoCourseItem
import com.tormeno.app.model.courses.Category
import com.tormeno.app.model.courses.CoursesCouchResponse
import com.tormeno.app.model.friends.FriendsResponse
import com.tormeno.app.model.friends.InviteFriendRequest
import com.tormeno.app.model.friends.WorkoutResponse
import com.tormeno.app.model.goal.current_goal.CurrentGoalResponse
import com.tormeno.app.model.news.NewsItemResponse
import com.tormeno.app.model.participants.ParticipantsItem
import com.tormeno.app.model.profile.GetMaskResponse
import com.tormeno.app.model.profile.LocaleRequest
import com.tormeno.app.model.profile.ProfileResponse
import com.tormeno.app.model.profile.SuccessUpload
import com.tormeno.app.model.profile.UploadMaskResponse
import com.tormeno.app.model.reward.CompetitionResponse
import com.tormeno.app.model.reward.members.NewContestParticipantResponse
import com.tormeno.app.model.reward.rewards.RewardsResponse
import com.tormeno.app.model.statistics.StatisticsDay
import com.tormeno.app.model.statistics.StatisticsMonth
import com.tormeno.app.model.statistics.StatisticsResponse
import com.tormeno.app.model.statistics.StatisticsWeek
import com.tormeno.app.model.statistics.StatisticsYear
import com.tormeno.app.model.store.StoreCategoryItemResponse
import com.tormeno.app.model.store.StoreCategoryResponse
import com.tormeno.app.model.wallet.Balance
import com.tormeno.app.model.wallet.HistoryItem
import com.tormeno.app.model.workout.MyWorkoutItem
import com.tormeno.app.model.workout.StartWorkoutResponse

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

interface SportCointApi {
    /**
     * The three values go as email, password and locale fields of an
     * application/x-www-form-urlencoded body. Check isSuccessful before reading AuthResponse,
     * because body() is null on an error status.
     */
    @POST("/v1/auth/login")
    @FormUrlEncoded
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("locale") locale: String
    ): Response<AuthResponse>

    /**
     * Sends only the phone field and, like the other auth calls, needs no Authorization header.
     */
    @POST("/v1/auth")
    @FormUrlEncoded
    suspend fun getSms(
        @Field("phone") phone: String
    ): Response<PhoneAuthResponse>

    /**
     * tempToken and code travel as form fields in the body, not in the URL, so they are
     * percent-encoded there.
     */
    @POST("/v1/auth/verify")
    @FormUrlEncoded
    suspend fun verifyCode(
        @Field("tempToken") tempToken: String,
        @Field("code") code: String
    ): Response<SmsVerifyResponse>

    /**
     * weight and height are Ints and reach the form as decimal text, so 72 becomes weight=72.
     * Retrofit leaves out only null fields and every parameter here is non-null, so referrerCode,
     * gender and signupToken are always present in the request.
     */
    @POST("/v1/auth/signup")
    @FormUrlEncoded
    suspend fun register(
        @Field("name") name: String,
        @Field("weight") weight: Int,
        @Field("height") height: Int,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("locale") locale: String,
        @Field("referrerCode") referrer: String,
        @Field("gender") gender: String,
        @Field("signupToken") signupToken: String,
    ): Response<AuthResponse>

    /**
     * Only this first recovery step has a form body. The next two carry the token in the URL path.
     */
    @POST("/v1/auth/forgot/start")
    @FormUrlEncoded
    suspend fun firstRecovery(
        @Field("email") email: String
    ): Response<AuthResponse>

    /**
     * There is no body parameter, so Retrofit sends an empty request body for this POST. token and
     * code are percent-encoded into path segments, so a slash inside either becomes %2F instead of
     * adding a segment.
     */
    @POST("/v1/auth/forgot/verify/{token}/{code}")
    suspend fun secondRecovery(
        @Path("token") token: String,
        @Path("code") code: String,
    ): Response<AuthResponse>

    /**
     * Mixes a path token with a form field. The result is a raw ResponseBody, which the caller
     * must close once it has been read, as OkHttp requires.
     */
    @POST("/v1/auth/forgot/finish/{token}")
    @FormUrlEncoded
    suspend fun thirdRecovery(
        @Path("token") token: String,
        @Field("newPassword") password: String
    ): Response<ResponseBody>

    /**
     * The header value is passed on unchanged, so any scheme prefix must already be part of token.
     */
    @GET("/v1/profile")
    suspend fun getProfile(
        @Header("Authorization") token: String
    ): Response<ProfileResponse>

    @Multipart
    @PATCH("/v1/profile/photo")
    suspend fun uploadFile(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part
    ): Response<ProfileResponse>

    /**
     * Sends all four profile fields on every call. The photo is changed through uploadFile
     * instead.
     */
    @FormUrlEncoded
    @PATCH("/v1/profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Field("name") name: String,
        @Field("weight") weight: Int,
        @Field("height") height: Int,
        @Field("gender") gender: String
    ): Response<ProfileResponse>

    /**
     * tokenFCM goes as the form field named token and is separate from the Authorization header,
     * which identifies the user.
     */
    @FormUrlEncoded
    @PATCH("/v1/profile/firebaseToken")
    suspend fun setFCM(
        @Header("Authorization") token: String,
        @Field("token") tokenFCM: String
    ): Response<ResponseBody>

    /**
     * Returns the raw body without conversion, so only the status is read unless the caller parses
     * the body itself.
     */
    @DELETE("/v1/profile")
    suspend fun logout(
        @Header("Authorization") token: String,
    ): Response<ResponseBody>

    /**
     * gmtOffset is sent as the text the caller gives. Nothing here computes or checks its format.
     */
    @FormUrlEncoded
    @POST("/v1/workout")
    suspend fun startWorkout(
        @Header("Authorization") token: String,
        @Field("gmtOffset") gmtOffset: String
    ): Response<StartWorkoutResponse>

    @GET("/v1/workout")
    suspend fun getWorkout(
        @Header("Authorization") token: String, ): Response<StartWorkoutResponse>

    /**
     * Unlike getWorkout, this returns a list, so the caller must handle zero or several entries.
     */
    @GET("/v1/workout/unfinished")
    suspend fun getUnfinishedWorkout(
        @Header("Authorization") token: String, ): Response<List<StartWorkoutResponse>>

    /**
     * The id fills the {UUID} segment and steps goes as a form field. Response<Any> gives the body
     * no declared shape, so callers can rely only on the status.
     */
    @FormUrlEncoded
    @PATCH("/v1/workout/{UUID}/finalize")
    suspend fun finishWorkout(
        @Header("Authorization") token: String, @Path("UUID") uuid: String,
        @Field("steps") steps: Int,
    ): Response<Any>

    @GET("/v1/statistics/leaderboard")
    suspend fun getLeaderboard(
        @Header("Authorization") authorization: String
    ): Response<List<LeaderboardItem>>

    /**
     * The body is a bare number, not an object, which the scalars converter reads as the Int.
     */
    @GET("/v1/statistics/leaderboard/place")
    suspend fun getUserPlace(
        @Header("Authorization") authorization: String
    ): Response<Int>

    /**
     * The Long is written into the path as decimal digits, so 42 gives /v1/statistics/42. The
     * fixed day, week, month and year paths below are separate routes with their own response
     * types.
     */
    @GET("/v1/statistics/{time}")
    suspend fun getStatistic(
        @Header("Authorization") token: String, @Path("time") time: Long
    ): Response<List<StatisticsResponse>>

    @GET("/v1/statistics/day")
    suspend fun getDayStatistics(
        @Header("Authorization") token: String
    ): Response<StatisticsDay>

    @GET("/v1/statistics/week")
    suspend fun getWeekStatistics(
        @Header("Authorization") token: String
    ): Response<StatisticsWeek>

    @GET("/v1/statistics/month")
    suspend fun getMonthStatistics(
        @Header("Authorization") token: String
    ): Response<StatisticsMonth>

    @GET("/v1/statistics/year")
    suspend fun getYearStatistics(
        @Header("Authorization") token: String
    ): Response<StatisticsYear>

    @GET("/v1/goal")
    suspend fun getGoal(
        @Header("Authorization") token: String
    ): Response<CurrentGoalResponse>

    /**
     * Unlike finishWorkout, this call names no workout id, so the request carries only the token
     * and the step count.
     */
    @FormUrlEncoded
    @PATCH("/v1/workout/stop")
    suspend fun stopWorkout(
        @Header("Authorization") token: String, @Field("steps") steps: Int,

        ): Response<Any>

    @GET("v1/course")
    suspend fun getCourse(
        @Header("Authorization") authorization: String
    ): Response<List<CourseItem>>

    @GET("/v1/course/my")
    suspend fun getCourseMy(
        @Header("Authorization") authorization: String
    ): Response<List<Courses>>

    @GET("/v1/course/my/coach")
    suspend fun getCourseCouch(
        @Header("Authorization") authorization: String
    ): Response<List<CoursesCouchResponse>>

    @GET("/v1/course/categories")
    suspend fun getCourseCategories(
        @Header("Authorization") authorization: String
    ): Response<List<Category>>

    /**
     * date is a RequestBody, so it is sent with whatever media type the caller gave it. The file
     * Part supplies its own part name.
     */
    @Multipart
    @POST("/v1/photos")
    suspend fun uploadPhotos(
        @Header("Authorization") authorization: String,
        @Part("date") date: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<SuccessUpload>

    /**
     * The request object is serialized into the body by the configured converter. With
     * Response<Void>, Retrofit discards any response body and only the status matters.
     */
    @POST("/v1/friends/invite")
    suspend fun inviteFriend(
        @Header("Authorization") authorization: String,
        @Body body: InviteFriendRequest
    ): Response<Void>

    @GET("/v1/news")
    suspend fun getNews(
        @Header("Authorization") authorization: String
    ): Response<List<NewsItemResponse>>

    @GET("/v1/contest")
    suspend fun getCompetition(
        @Header("Authorization") authorization: String
    ): Response<List<CompetitionResponse>>

    @GET("/v1/contest/finished")
    suspend fun getCompetitionFinished(
        @Header("Authorization") authorization: String
    ): Response<List<CompetitionResponse>>

    /**
     * contestId is percent-encoded into its path segment before the request is sent.
     */
    @GET("/v1/contest/{contestId}/participants")
    suspend fun getParticipants(
        @Header("Authorization") authorization: String,
        @Path("contestId") contestId: String
    ): Response<List<ParticipantsItem>>

    @GET("/v1/trophy")
    suspend fun getRewards(
        @Header("Authorization") authorization: String
    ): Response<List<RewardsResponse>>

    @GET("/v1/balance")
    suspend fun getBalance(
        @Header("Authorization") authorization: String
    ): Response<Balance>

    @GET("/v1/balance/history")
    suspend fun getBalanceHistory(
        @Header("Authorization") authorization: String
    ): Response<List<HistoryItem>>

    @GET("/v1/good/category")
    suspend fun getCategoryStore(
        @Header("Authorization") authorization: String
    ): Response<List<StoreCategoryResponse>>

    @GET("/v1/good/{id}")
    suspend fun getCategoryItemStore(
        @Header("Authorization") authorization: String, @Path("id") id: String
    ): Response<List<StoreCategoryItemResponse>>

    /**
     * Like leave and cancel below, this PATCH has no body parameter, so Retrofit sends an empty
     * body and the result carries only a status.
     */
    @PATCH("/v1/contest/{id}/join")
    suspend fun joinToChallenge(
        @Header("Authorization") authorization: String, @Path("id") id: String
    ): Response<Void>

    @PATCH("/v1/contest/{id}/leave")
    suspend fun leaveFromChallenge(
        @Header("Authorization") authorization: String, @Path("id") id: String
    ): Response<Void>

    @PATCH("/v1/contest/{id}/cancel")
    suspend fun cancelChallenge(
        @Header("Authorization") authorization: String, @Path("id") id: String
    ): Response<Void>

    /**
     * The checkout object is serialized by the converter. The Void result leaves only the status
     * to check.
     */
    @POST("/v1/order")
    suspend fun order(
        @Header("Authorization") authorization: String,
        @Body request: CheckoutRequest
    ): Response<Void>


    /**
     * A null steps value is skipped by Retrofit, so no steps part is sent at all. Each element of
     * participants becomes its own part named "participants[]", and an empty list sends none. The
     * Int parts pass through the scalars converter and are sent as plain text.
     */
    @Multipart
    @POST("/v1/contest")
    suspend fun createNewChallenge(
        @Header("Authorization") authorization: String,
        @Part file: MultipartBody.Part,
        @Part("name") name: RequestBody,
        @Part("type") type: RequestBody,
        @Part("calories") calories: Int,
        @Part("steps") steps: Int?,
        @Part("cost") cost: Int,
        @Part("winnersQuantity") winnersQuantity: Int,
        @Part("participants[]") participants: ArrayList<RequestBody>,
        @Part("startAt") startAt: RequestBody,
        @Part("endAt") endAt: RequestBody,
    ): Response<Void>

    /**
     * value is sent as one form field exactly as the caller gives it. The result is a list that
     * may hold any number of matches.
     */
    @FormUrlEncoded
    @POST("/v1/contest/search/user")
    suspend fun findUser(
        @Header("Authorization") authorization: String,
        @Field("value") value: String,
    ): Response<List<NewContestParticipantResponse>>

    @GET
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Call<ResponseBody>

    /**
     * The target user's id goes as the userId form field.
     */
    @FormUrlEncoded
    @POST("/v1/friends")
    suspend fun friendsRequest(
        @Header("Authorization") authorization: String,
        @Field("userId") id: String,
    ): Response<Void>

    /**
     * This list, the next two and getFriend's all decode to FriendsResponse and differ only by
     * path.
     */
    @GET("/v1/friends/requests/my")
    suspend fun getFriendMyRequest(
        @Header("Authorization") authorization: String
    ): Response<List<FriendsResponse>>

    @GET("/v1/friends/requests")
    suspend fun getFriendRequest(
        @Header("Authorization") authorization: String
    ): Response<List<FriendsResponse>>

    @GET("/v1/friends")
    suspend fun getFriend(
        @Header("Authorization") authorization: String
    ): Response<List<FriendsResponse>>

    /**
     * accept, decline and cancel take the request id in the path and send an empty POST body. None
     * of them returns a body.
     */
    @POST("/v1/friends/requests/{id}/accept")
    suspend fun acceptRequest(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<Void>

    @POST("/v1/friends/requests/{id}/decline")
    suspend fun declineRequest(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<Void>

    @POST("/v1/friends/requests/{id}/cancel")
    suspend fun cancelRequest(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<Void>

    @GET("/v1/workout/list")
    suspend fun getMyWorkout(
        @Header("Authorization") authorization: String
    ): Response<List<MyWorkoutItem>>

    @GET("/v1/friends/{id}/workouts")
    suspend fun getFriendListRequest(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<List<WorkoutResponse>>

    /**
     * Returned as a raw ResponseBody rather than a typed list, so the caller parses the body
     * itself and must close it.
     */
    @GET("/v1/friends/workouts/{id}/coordinates")
    suspend fun getWorkoutCoord(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<ResponseBody>

    /**
     * productId and token are sent as form fields. The untyped Any result leaves only the status
     * as something callers can rely on.
     */
    @FormUrlEncoded
    @POST("/v1/pro/buy/android")
    suspend fun verifyPurchase(
        @Header("Authorization") authorization: String,
        @Field("productId") idProduct: String,
        @Field("token")tokenPurchase: String
    ): Response<Any>

    /**
     * The Coordinates object is serialized into the PATCH body by the configured converter.
     */
    @PATCH("/v1/workout/coordinates")
    suspend fun updateWorkoutCoordinates(
        @Header("Authorization") authorization: String,
        @Body body: Coordinates
    ): Response<Void>

    /**
     * amount is an Int sent as decimal text. Nothing in this declaration bounds it or checks the
     * wallet number.
     */
    @FormUrlEncoded
    @POST("/v1/balance/transfer")
    suspend fun transferCoin(
        @Header("Authorization") authorization: String,
        @Field("walletNumber") wallet: String,
        @Field("amount") amount: Int,
    ): Response<Void>


    @GET("/v1/course/{id}/videos")
    suspend fun getVideoForCourse(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<List<VideoCourseItem>>

    @POST("/v1/course/{id}/buy")
    suspend fun payForCourse(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<Void>

    /**
     * Removes the course by id with DELETE. removeCourseVideo needs both ids because the video
     * path sits under the course.
     */
    @DELETE("/v1/course/{id}")
    suspend fun removeCourse(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<Void>

    @DELETE("/v1/course/{courseId}/video/{videoId}")
    suspend fun removeCourseVideo(
        @Header("Authorization") authorization: String,
        @Path("courseId") idCourse: String,
        @Path("videoId") idVideo: String
    ): Response<Void>

    @POST("/v1/course/{courseId}/video")
    suspend fun addVideo(
        @Header("Authorization") authorization: String,
        @Header("payload") payload: String,
        @Path("courseId") id: String,
        @Body videoPart: RequestBody
    ): Response<Void>

    /**
     * gender goes as a text part next to the image part, and each uses the media type set by the
     * caller.
     */
    @Multipart
    @POST("/v1/photo/mask")
    suspend fun uploadMaskFile(
        @Header("Authorization") authorization: String,
        @Part("gender") gender: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<UploadMaskResponse>

    @GET("/v1/photo/mask/{id}")
    suspend fun getMask(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<GetMaskResponse>

    /**
     * file defaults to null and Retrofit drops a null part, so an edit without a new image sends
     * only the text parts. priceCourse is an Int, so it goes through the request converter rather
     * than being sent as a prepared RequestBody.
     */
    @Multipart
    @PATCH("/v1/course/{id}")
    suspend fun editCourse(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Part("name") nameCourse: RequestBody,
        @Part("desc") descCourse: RequestBody,
        @Part("price") priceCourse: Int,
        @Part("categoryId") idCategory: RequestBody,
        @Part file: MultipartBody.Part? = null
    ): Response<Void>

    /**
     * Takes the same parts as editCourse, except that file is required here.
     */
    @Multipart
    @POST("/v1/course")
    suspend fun createNewCourse(
        @Header("Authorization") authorization: String,
        @Part("name") nameCourse: RequestBody,
        @Part("desc") descCourse: RequestBody,
        @Part("price") priceCourse: Int,
        @Part("categoryId") idCategory: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<Void>

    /**
     * Sends the locale in a serialized body, whereas login and register send it as a form field.
     */
    @PATCH("/v1/profile/locale")
    suspend fun setLocale(
        @Header("Authorization") authorization: String,
        @Body body: LocaleRequest
    ): Response<Void>
}
