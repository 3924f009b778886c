package com.tormeno.app.scene.mask

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Log
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.failMaskCreate
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.extension.isTokenExpired
import com.tormeno.app.extension.needWaiting
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter
import com.tormeno.app.utils.TimeUtils
import infinite.drinkapp.app.extension.launchSilent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.math.roundToInt
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MaskPresenter @Inject constructor(
    override var view: MaskScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<MaskScene.View>(view), MaskScene.Presenter {

    override fun uploadPhoto(
        filePath: String,
        gender: String,
        success: (String) -> Unit,
        error: () -> Unit
    ) {
        launchSilent(executor.ui) {
            val newFile = File(filePath)
            val propertyImage =
                MultipartBody.Part.createFormData(
                    "photo",
                    newFile.name,
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(), newFile)
                )

            val genderRequest =
                RequestBody.create("text/plain".toMediaTypeOrNull(), gender)

            try {
                // With no stored token, the request is still sent with an empty authorization
                // value.
                val accessToken =
                    accountManager.getToken()?.toBearer() ?: ""

                val response =
                    api.uploadMaskFile(
                        accessToken, genderRequest, propertyImage
                    )

                if (response.code().isSuccess()) {

                    view.startProcessing()

                    // A missing body makes polling start with an empty id.
                    val uploadResponse = response.body()
                    getMask(uploadResponse?.id ?: "")

                } else if (response.code().isTokenExpired()) {
                    // As in polling, an expired token clears the stored account before the view
                    // logs out.
                    accountManager.removeAccount()
                    view.logout()
                } else {
                    error()
                }

            } catch (e: Exception) {
                error()
            }
        }
    }

    override fun getLastTime(): Long {
        // 0 means no upload time has been stored yet.
        return accountManager.getLastUpdate()?.toLong() ?: 0L
    }

    override fun uploadPhotos(fileDir:String, list: MutableList<String>) {
        launchSilent(executor.ui) {
            if (list.isEmpty()) {
                return@launchSilent
            }

            // A head that does not decode as an image ends this run like a failed upload.
            val newFile =
                resizeBitmap(fileDir, list[0], 800, 800) ?: return@launchSilent

            val propertyImage =
                MultipartBody.Part.createFormData(
                    "photo",
                    newFile.name,
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(), newFile)
                )

            // Upload moment sent as Unix seconds.
            val lastUpdate =
                RequestBody.create(
                    "text/plain".toMediaTypeOrNull(),
                    "${System.currentTimeMillis() / 1000}"
                )

            try {
                val accessToken =
                    accountManager.getToken()?.toBearer() ?: ""

                val response =
                    api.uploadPhotos(
                        accessToken,
                        lastUpdate,
                        propertyImage
                    )

                if (response.code().isSuccess()) {
                    // Only a successful upload removes the head of the list. On any other outcome,
                    // the remaining paths stay in the caller's list.
                    list.removeAt(0)

                    val lastPhotoDate = response.body()?.lastPhotoDate
                        ?: return@launchSilent
                    accountManager.setLastUpdate(TimeUtils.getMillisecond(lastPhotoDate).toString())

                    // Recurses on the shortened list, each step in a new coroutine. This stops
                    // when the list is empty, a request fails, or the body carries no
                    // lastPhotoDate.
                    uploadPhotos(fileDir, list)

                } else if (response.code().isTokenExpired()) {

                }

            } catch (e: Exception) {
                Log.d("", "")
            }
        }
    }



    /**
     * Gives null when the file is missing, unreadable or not an image.
     */
    fun resizeBitmap(fileDir:String, photoPath: String, targetW: Int, targetH: Int): File? {
        val bmOptions = BitmapFactory.Options()
        bmOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(photoPath, bmOptions)
        val photoW = bmOptions.outWidth
        val photoH = bmOptions.outHeight
        val scaleFactor = when {
            // Integer division. For 3200x2400 and 800x800 this gives min(4, 3) = 3. The decoder
            // treats inSampleSize as a power of two and rounds down, so 2 is used.
            targetW > 0 || targetH > 0 -> Math.min(photoW / targetW, photoH / targetH)
            else -> 1
        }
        bmOptions.inJustDecodeBounds = false
        bmOptions.inSampleSize = scaleFactor
        bmOptions.inPurgeable = true
        val bitmap = BitmapFactory.decodeFile(photoPath, bmOptions) ?: return null
        // Whatever sample size was decoded, the longer side ends at 800 px and the aspect ratio is
        // kept. A 3000x4000 decode becomes 600x800.
        val newBitmap = if (bitmap.width < bitmap.height) {
            val k = bitmap.width.toFloat() / bitmap.height.toFloat()
            Bitmap.createScaledBitmap(
                bitmap,
                (800*k).roundToInt(),
                800, false
            )
        } else {

            val k = bitmap.height.toFloat() / bitmap.width.toFloat()
            Bitmap.createScaledBitmap(
                bitmap,
                800,
                (800*k).roundToInt(), false
            )
        }



        val bos = ByteArrayOutputStream()
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)
        val bitmapdata = bos.toByteArray()

        //write the bytes in file
        val newFile = File(fileDir, "test.jpg")
        // Every call writes to the same file name in fileDir, so each resize overwrites the
        // previous output.
        newFile.createNewFile()
        val fos = FileOutputStream(newFile)
        fos.write(bitmapdata)
        fos.flush()
        fos.close()
        return newFile
    }


    private fun getMask(id: String) {
        launchSilent(executor.ui) {
            try {
                val accessToken =
                    accountManager.getToken()?.toBearer() ?: ""

                val response =
                    api.getMask(
                        accessToken,
                        id
                    )


                // Each retry waits 4000 ms on the calling thread's Looper and then starts a fresh
                // request. Polling repeats until the server returns another status.
                if (response.code().needWaiting()) {
                    // mask is still being generated, poll again later
                    Handler().postDelayed({
                        getMask(id)
                    }, 4000)
                    return@launchSilent
                } else if (response.code().failMaskCreate()) {
                    view.failMask()
                    return@launchSilent

                } else if (response.code().isSuccess()) {

                    // The "///" joint becomes one slash between the host and normal.
                    val getMaskResponse = response.body()

                    view.showPhoto(("https://stage.api.rewards-app.example///" + getMaskResponse?.normal).replace("///", "/"))
                    return@launchSilent

                } else if (response.code().isTokenExpired()) {
                    // As in the upload, an expired token clears the stored account before the view
                    // logs out.
                    accountManager.removeAccount()
                    view.logout()
                    return@launchSilent
                } else {
                    // Any other status (e.g. no such mask, a server error) ends the processing
                    // with the error, as a failed request does.
                    view.failMask()
                }

            } catch (e: Exception) {
                Log.d("", "")
                view.failMask()
            }
        }
    }
}
