/*
 * Uploads a local video file for a course. The video goes as a multipart form body, and its name,
 * description and duration go as Gson JSON encoded in Base64. Both are passed to the API together
 * with the course id and the account's bearer token. The work runs in a coroutine launched on
 * executor.ui. The view's progress indicator is shown first and hidden on both success and
 * failure, but only success sends the view back to the list. Upload progress is reported through a
 * ReqBodyWithProgress wrapper, and a helper can write a bitmap as a JPEG file to external storage.
 */
package com.tormeno.app.scene.home.main_container.courses.add_new_video

import android.graphics.Bitmap
import android.os.Environment
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.musfick.requestbodywithprogress.ReqBodyWithProgress
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.api.VideoPayload
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.toBearer
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AddNewVideoPresenter @Inject constructor(
    override var view: AddNewVideoScene.View,
    private val executor: Executor,
    private val api: SportCointApi,
    private val accountManager: AccountManager
) : CoroutinesViewPresenter<AddNewVideoScene.View>(view), AddNewVideoScene.Presenter {
    override fun addVideo(id: String, name: String, descr: String, duration: Int, path: String) {
        executor.ui.launchSilent {
            view.showProgress()
            val file = File(path)
            val video = VideoPayload(name, descr, duration)
            val json = Gson().toJson(video)

            // FORM gives multipart/form-data; only the video part goes into this body, while the
            // metadata travels as the separate encoded JSON argument.
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The file is streamed from the given path under the part name "video", with the
            // file's own name and a wildcard video media type.
            builder.addFormDataPart(
                "video",
                file.name,
                file.asRequestBody("video/*".toMediaTypeOrNull())
            )
            val requestBody = builder.build()

            // The wrapper reports progress as the body is written; the callback only logs each
            // value.
            val progressBody: ReqBodyWithProgress =
                ReqBodyWithProgress(requestBody) { progress ->
                    Log.d("Upload Progress:", "$progress")
                }
            try {
                // The arguments follow the order bearer token, encoded JSON, course id, then body.
                val response = api.addVideo(
                    accountManager.getToken()?.toBearer() ?: "",
                    encodeString(json) ?: "",
                    id,
                    progressBody
                )
                print(response)
                view.hideProgress()
                view.backToList()
            } catch (e: Exception) {
                print(e)
                view.hideProgress()
            }
        }
    }

    /**
     * Turns the string into UTF-8 bytes and then into Base64 with NO_WRAP, so the result has no
     * line breaks. For example, "{}" becomes the bytes 7B 7D, which encode to "e30=". Either catch
     * returns the encoding of an empty array, so a value is returned on every path even though the
     * type allows null.
     */
    private fun encodeString(str: String): String? {
        val emptyBytes: ByteArray = byteArrayOf()
        val bytes = try {
            str.toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return Base64.encodeToString(emptyBytes, Base64.NO_WRAP)
        } catch (e: Throwable) {
            return Base64.encodeToString(emptyBytes, Base64.NO_WRAP)
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * Builds the file at the root of external storage and writes the JPEG bytes to it. If an
     * exception comes after the file is assigned, that file is returned anyway. If it comes
     * before, null is returned.
     */
    private fun bitmapToFile(bitmap: Bitmap, fileNameToSave: String): File? {
        //create a file to write bitmap data
        var file: File? = null
        return try {
            file =
                File(Environment.getExternalStorageDirectory().toString() + File.separator + fileNameToSave)
            file.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            // Quality 0 is the lowest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            fos.write(bitmapdata)
            fos.flush()
            fos.close()
            file
        } catch (e: Exception) {
            e.printStackTrace()
            file
        }
    }
}
