package utils

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException

object ContentHelper {
    /** The whole text (UTF-8) behind a content or file uri. */
    @JvmStatic
    fun readText(context: Context, uri: Uri): String =
        context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: throw FileNotFoundException(uri.toString())
}
