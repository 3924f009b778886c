/*
 * Downloads a remote file to a local path and hands the resulting File to a callback, reusing a
 * file already at that path. downloadFile starts on the executor's ui dispatcher and checks the
 * target path. If no file is there, it enqueues the api call for the URL. The callback then
 * streams the response body into the file in 4096-byte chunks and passes the file to success. When
 * the call fails or answers with a non-success code, success is not called.
 */
package com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail

import android.net.Uri
import android.util.Log
import com.tormeno.app.account.AccountManager
import com.tormeno.app.api.SportCointApi
import com.tormeno.app.coroutines.Executor
import com.tormeno.app.extension.isSuccess
import com.tormeno.app.presentation.CoroutinesViewPresenter
import infinite.drinkapp.app.extension.launchSilent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RewardsDetailPresenter @Inject constructor(
    view: RewardsDetailScene.View,
    private val accountManager: AccountManager,
    private val executor: Executor,
    val api: SportCointApi
) : CoroutinesViewPresenter<RewardsDetailScene.View>(view), RewardsDetailScene.Presenter {

    /**
     * urlPath goes to the api unchanged, and the File is built from filePath.path. Any existing
     * file at that path is handed to success without a network call, whatever its size.
     */
    override fun downloadFile(urlPath: String, filePath: Uri, success: ((File) -> Unit)) {
        launchSilent(executor.ui) {
            val file = File(filePath.path)
            if (file.exists()) {
                success(File(filePath.path))
                return@launchSilent
            }
            // enqueue returns at once and the copy happens later in the Retrofit callback, so
            // success may run after launchSilent has finished.
            api.downloadFileWithDynamicUrlSync(urlPath).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d("", "")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // For a code that isSuccess rejects, the file is left untouched and success is
                    // not called.
                    if (response.code().isSuccess()) {
                        try {
                            val downloadedFile = File(filePath.path)
                            var inputStream: InputStream? = null
                            var outputStream: FileOutputStream? = null
                            try {
                                val buffer = ByteArray(4096)
                                // fileSize only feeds the progress log. OkHttp reports -1 when the
                                // length is unknown.
                                val fileSize = response.body()?.contentLength()
                                var fileSizeDownloaded: Long = 0
                                inputStream = response.body()?.byteStream()
                                outputStream = FileOutputStream(downloadedFile)
                                while (true) {
                                    // read gives the number of bytes placed in the buffer, up to
                                    // 4096. A null stream also ends the loop through the elvis.
                                    val read = inputStream?.read(buffer) ?: break
                                    if (read == -1) {
                                        break
                                    }
                                    outputStream.write(buffer, 0, read)
                                    // Running total of bytes written, for the log. For example,
                                    // three full chunks and a 100-byte tail give 3 × 4096 + 100 =
                                    // 12388.
                                    fileSizeDownloaded += read.toLong()
                                    Log.d("TAG", "file download: $fileSizeDownloaded of $fileSize")
                                    outputStream.flush()
                                }
                            } catch (e: IOException) {
                                // A copy cut short leaves no file, so the exists check downloads
                                // it again next time.
                                downloadedFile.delete()
                            } finally {
                                // Both streams are closed in finally, so they are released even
                                // when the copy throws. success gets the file only when the copy
                                // completed.
                                inputStream?.close()
                                outputStream?.close()
                                if (downloadedFile.exists()) success(downloadedFile)
                            }
                        } catch (e: IOException) {
                        }
                    }
                }
            })
        }
    }
}
