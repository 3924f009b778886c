/*
 * Hashes strings to SHA-512 hex, prefixes bearer tokens, and copies a content Uri into the app's
 * files directory. The Uri's stream goes to createTemporalFileFrom, which fills the file
 * createTemporalFile names, and its path comes back.
 */
package com.tormeno.app.extension

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.Calendar

fun String.hashString(): String {
    val bytes = MessageDigest.getInstance("SHA-512")
        .digest(this.toByteArray(Charsets.UTF_8))

    // SHA-512 gives 64 bytes at two hex digits each, so the result is always 128 characters.
    return bytes.printableHexString()
}

fun String.toBearer(): String {
    return "Bearer " + this
}

private fun ByteArray.printableHexString(): String {
    // A negative byte prints as its unsigned value, so -1 becomes ff.
    return joinToString("") { eachByte ->
        "%02x".format(eachByte)
    }
}

fun Uri.getPathFromInputStreamUri(context: Context): String? {
    var filePath: String? = null

    // A Uri without an authority is never opened.
    if (authority != null) {
        try {
            context.contentResolver.openInputStream(this).use { inputStream ->
                createTemporalFileFrom(context, inputStream)?.also { filePath = it.path }
            }
        }
        catch (e: FileNotFoundException) { e.printStackTrace() }
        catch (e: IOException) { e.printStackTrace() }
    }

    // Null when there is no authority or stream, or when opening or copying throws.
    return filePath
}

@Throws(IOException::class)
private fun createTemporalFileFrom(context: Context, inputStream: InputStream?): File? {
    var targetFile: File? = null

    // A null stream creates no file and returns null.
    if (inputStream != null) {
        val buffer = ByteArray(8 * 1024)
        targetFile = createTemporalFile(context)

        FileOutputStream(targetFile).use { fileOutputStream ->
            do {
                val read = inputStream.read(buffer)
                // A read of -1 marks the end of the stream.
                if (read == -1) { break }
                fileOutputStream.write(buffer, 0, read)
            } while (true)

            fileOutputStream.flush()
        }
    }

    return targetFile
}

/**
 * The file is named from the current time in milliseconds plus a .jpg suffix.
 */
private fun createTemporalFile(context: Context): File =
    File(context.filesDir, "${Calendar.getInstance().timeInMillis}.jpg")
