/*
 * Runs the home screen. On start it loads the profile and any running workout, settles workouts
 * the server still lists as unfinished, and sends the device locale. It also starts and stops
 * workouts and uploads a queue of photos. Each call sends the stored account token as a bearer
 * header, and token-expired responses on the profile, workout, start and stop calls remove the
 * account and log out. Unfinished workouts and photos are handled one at a time by recursion, and
 * the head of the list is removed only after the server accepts it.
 */
package com.tormeno.app.scene.home.main_container.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.core.graphics.scale

import com.google.firebase.messaging.FirebaseMessaging
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.toBearer
import com.tormeno.app.model.profile.LocaleRequest
import com.tormeno.app.model.workout.StartWorkoutResponse
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.utils.TimeUtils

import infinite.drinkapp.app.extension.launchSilent

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class HomePresenter @Inject constructor(
    override var view: HomeScene.View,
    private val executor: Executor,
    val api: SportCointApi,
    val accountManager: AccountManager,
) : CoroutinesViewPresenter<HomeScene.View>(view), HomeScene.Presenter {

    /**
     * Start time of the current workout in milliseconds, taken from the server's startedAt by
     * getWorkout or startWorkout; it stays 0 until one of them succeeds.
     */
    override var startAt: Long = 0

    override fun start() {
        super.start()

        // getProfile and getWorkout are suspend calls and finish in order, while getUnfinished
        // starts its own coroutine and does not wait; an exception in any earlier step skips the
        // locale call.
        launchSilent(executor.ui) {
            try {
                getProfile()
                getWorkout()
                getUnfinished()
                var bearer = ""

                accountManager.getToken()?.let {
                    bearer = it.toBearer()
                }

                val localeAsString = Locale.getDefault().toLanguageTag()
                // Turns a language tag into underscore form, e.g. "en-US" becomes "en_US".
                val locale = localeAsString.replace("-", "_")

                api.setLocale(bearer, LocaleRequest(locale))
            } catch (expt: Exception) {
            }
        }
    }

    private fun getUnfinished() {
        launchSilent(executor.ui) {
            try {
                val bearer = accountManager.getToken().orEmpty().toBearer()
                val response = api.getUnfinishedWorkout(bearer)
                if (response.code().isSuccess()) {
                    // A null body ends the call without finishing any workout.
                    val list = response.body() ?: return@launchSilent
                    finishWorkout(list.toMutableList())
                } else {
                    response.code().isTokenExpired()
                }
            } catch (e: Exception) {
                Log.d("Tag", e.message.toString())
            }
        }
    }

    /**
     * Settles queued workouts in order: the view counts steps between the head's start and end,
     * the count is posted, and on success the head is removed and the rest follow; a failed post
     * stops the chain with the remaining entries kept.
     */
    fun finishWorkout(list: MutableList<StartWorkoutResponse>) {
        if (list.isNotEmpty()) {
            // A null startedAt or endedAt on the head returns from the whole function, so later
            // entries are not reached either.
            view.getStepCount(
                TimeUtils.getMillisecond(list.first().startedAt ?: return),
                TimeUtils.getMillisecond(list.first().endedAt ?: return)
            ) { steps ->
                launchSilent(executor.ui) {
                    val bearer = accountManager.getToken().orEmpty().toBearer()
                    val response = api.finishWorkout(
                        bearer,
                        list.first().id ?: return@launchSilent,
                        steps
                    )
                    if (response.isSuccessful) {
                        list.removeAt(0)
                        finishWorkout(list)
                    }
                }
            }
        }
    }

    private suspend fun getWorkout() {
        val bearer = accountManager.getToken().orEmpty().toBearer()
        val response = api.getWorkout(bearer)
        // A 404 gives neither a view update nor a logout.
        if (response.code() != 404) {
            if (response.code().isSuccess()) {
                // startAt is set before the coordinates are checked, so a null coordinates list
                // leaves startAt set without showing the workout.
                startAt = TimeUtils.getMillisecond(response.body()?.startedAt ?: return)
                view.showWorkout(
                    Calendar.getInstance().timeInMillis - TimeUtils.getMillisecond(
                        response.body()?.startedAt ?: return
                    ),
                    response.body()?.coordinates ?: return
                )
            } else {
                if (response.code().isTokenExpired()) {
                    accountManager.removeAccount()
                    view.logout()
                }
            }
        }
    }

    override fun startWorkout() {
        launchSilent(executor.ui) {
            try {
                val bearer = accountManager.getToken().orEmpty().toBearer()
                val timeZone =
                    (Calendar.getInstance().timeZone.rawOffset / 1000).toString()
                val response = api.startWorkout(bearer, timeZone)
                if (response.code() != 404) {
                    if (response.code().isSuccess()) {
                        startAt = TimeUtils.getMillisecond(response.body()?.startedAt ?: return@launchSilent)
                        // Elapsed time is shown only past 10 s: a start 25,000 ms ago shows 25000,
                        // while 4,000 ms ago, or a start time ahead of the device clock, shows 0.
                        if (Calendar.getInstance().timeInMillis - startAt > 10000) {
                            view.showWorkout(
                                Calendar.getInstance().timeInMillis - startAt,
                                response.body()?.coordinates.orEmpty()
                            )
                        } else {
                            view.showWorkout(0, response.body()?.coordinates.orEmpty())
                        }
                    } else {
                        if (response.code().isTokenExpired()) {
                            accountManager.removeAccount()
                            view.logout()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Tag", e.message.toString())
            }
        }
    }

    override fun stopWorkout(steps: Int) {
        launchSilent(executor.ui) {
            try {
                val bearer = accountManager.getToken().orEmpty().toBearer()
                // The step count is sent in thousandths, e.g. 42 steps become 42000.
                val stepThousandths = (steps * 1000)

                val response =
                    api.stopWorkout(bearer, stepThousandths)
                if (response.code().isSuccess()) {
                    view.stopWorkout()
                } else {
                    if (response.code().isTokenExpired()) {
                        accountManager.removeAccount()
                        view.logout()
                        // Returning here skips hideProgress, since the screen is logging out.
                        return@launchSilent
                    }

                    // Any other failure leaves the screen usable, with no spinner over it.
                    view.hideProgress()
                }
            } catch (e: Exception) {
                Log.d("Tag", "")
            }
        }
    }

    override val lastTime: Long
        get() {
        // A missing value gives 0; text that is not a whole number makes toLong throw
        // NumberFormatException.
        return accountManager.getLastUpdate()?.toLong() ?: 0L
    }

    /**
     * Uploads the head photo resized, posts it with the current time in seconds as its name, and
     * on success stores the server's lastPhotoDate in milliseconds and recurses on the rest; an
     * empty list ends the chain.
     */
    override fun uploadPhotos(fileDir: String, list: MutableList<String>) {
        launchSilent(executor.ui) {
            if (list.isEmpty()) return@launchSilent

            // The resize runs before the try block, so its exceptions are not caught by the catch
            // below.
            val file = resizeBitmap(fileDir, list.first(), 800, 800)
            val requestFile: RequestBody =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val body: MultipartBody.Part =
                MultipartBody.Part.createFormData("photo", file.name, requestFile)
            val name: RequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                (System.currentTimeMillis() / 1000).toString()
            )
            try {
                val bearer = accountManager.getToken()?.toBearer().orEmpty()
                val response = api.uploadPhotos(bearer, name, body)

                if (response.code().isSuccess()) {
                    list.removeAt(0)
                    // A null lastPhotoDate returns after the head was removed but before
                    // recursing, so the remaining photos wait for a later call.
                    accountManager.setLastUpdate(
                        TimeUtils.getMillisecond(response.body()?.lastPhotoDate ?: return@launchSilent).toString()
                    )
                    uploadPhotos(fileDir, list)

                } else {
                    response.code().isTokenExpired()

                }

            } catch (e: Exception) {
                Log.d("", "")
            }
        }
    }

    /**
     * Decodes in two passes, bounds first and then subsampled pixels, scales the longer side to
     * 800, and writes a quality-50 JPEG to test.jpg in fileDir, replacing the previous file; if
     * decoding fails, the same File is returned without writing.
     */
    fun resizeBitmap(fileDir: String, photoPath: String, targetW: Int, targetH: Int): File {
        val bmOptions = BitmapFactory.Options().apply {
            // With this flag decodeFile only fills outWidth and outHeight and allocates no pixels.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(photoPath, this)

            val imageWidth: Int = outWidth
            val imageHeight: Int = outHeight

            // Determine how much to scale down the image
            val scaleFactor: Int = if (targetW <= 0 && targetH <= 0) {
                1
            } else {
                (imageWidth / targetW).coerceAtMost(imageHeight / targetH)
            }

            // Decode the image file into a Bitmap
            inJustDecodeBounds = false
            inSampleSize = scaleFactor
            inPurgeable = true

        }

        val myBitmapFile = File(fileDir, "test.jpg")
        return BitmapFactory.decodeFile(
            photoPath, bmOptions
        )?.let {
            // Portrait images get height 800 and width in proportion, so 1500x2000 becomes
            // 600x800; landscape and square get width 800, so 2000x1500 becomes 800x600. Smaller
            // images are scaled up the same way.
            val resized: Bitmap = if (it.width < it.height) {
                it.scale((800 * (it.width.toFloat() / it.height.toFloat())).roundToInt(), 800, false)
            } else {
                it.scale(
                    800,
                    (800 * (it.height.toFloat() / it.width.toFloat())).roundToInt(),
                    false
                )
            }
            val bitmapData: ByteArray
            var bos = ByteArrayOutputStream()
            resized.compress(Bitmap.CompressFormat.JPEG, 50, bos)
            bitmapData = bos.toByteArray()

            // FileOutputStream below truncates the file anyway, so an existing file is
            // overwritten.
            myBitmapFile.createNewFile()

            //write the bytes in file
            val fos = FileOutputStream(myBitmapFile)
            fos.write(bitmapData)
            fos.flush()
            fos.close()
            myBitmapFile
        } ?: myBitmapFile
    }

    private suspend fun getProfile() {
        val bearer = accountManager.getToken().orEmpty().toBearer()
        val response = api.getProfile(bearer)
        // The messaging token request completes on its own schedule; when it succeeds, the token
        // is stored locally and then sent to the server in a separate coroutine, apart from the
        // profile handling below.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                return@addOnCompleteListener
            }
            val token = it.result

            accountManager.setFCM(
                token ?: ""
            )
            launchSilent {
                api.setFCM(
                    accountManager.getToken().orEmpty().toBearer(),
                    token ?: ""
                )
            }
        }.addOnFailureListener { err ->
            print("")
        }
        if (response.code().isSuccess()) {
            // A missing weight is stored as "1", which matches the default in the weight getter.
            accountManager.setWeight(response.body()?.weight?.toString() ?: 1.toString())
            accountManager.setWallet(
                response.body()?.walletNumber ?: ""
            )
            view.setProfile(response.body() ?: return)
        } else {
            if (response.code().isTokenExpired()) {
                accountManager.removeAccount()
                view.logout()
            }
        }
    }

    override val weight: Int
        get() {
        // Reads the stored weight as an Int and falls back to 1 when none is stored.
        return accountManager.getWeight()?.toInt() ?: 1
    }
}
