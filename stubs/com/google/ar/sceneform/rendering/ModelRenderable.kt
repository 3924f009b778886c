// Stand-in for Sceneform's ModelRenderable (com.google.ar.sceneform.rendering); Sceneform is a
// native renderer and can't run here. The renderable is built from the downloaded model file: it
// keeps the file's bytes, and the build fails when the file can't be read.
package com.google.ar.sceneform.rendering

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.CompletableFuture

class ModelRenderable private constructor(val source: Uri, val data: ByteArray) {

    class Builder internal constructor() {
        private var context: Context? = null
        private var source: Uri? = null

        fun setSource(context: Context, source: Uri) = apply {
            this.context = context
            this.source = source
        }

        /** Completes on the main thread, like Sceneform's loader. */
        fun build(): CompletableFuture<ModelRenderable> {
            val future = CompletableFuture<ModelRenderable>()
            val uri = source
            val result = runCatching {
                checkNotNull(uri) { "No source set" }
                val bytes = if (uri.scheme == "file") File(checkNotNull(uri.path)).readBytes()
                else checkNotNull(context).contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ModelRenderable(uri, checkNotNull(bytes) { "Cannot read $uri" })
            }
            Handler(Looper.getMainLooper()).post {
                result.fold({ future.complete(it) }, { future.completeExceptionally(it) })
            }
            return future
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
