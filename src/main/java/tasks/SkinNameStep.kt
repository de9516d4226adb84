package tasks

import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.CoroutineScope
import splitties.init.appCtx
import kotlin.coroutines.Continuation

/**
 * The suggested name of a picked skin (kind 28): the picked file's display name without its
 * extension, e.g. "Ocean.zip" gives "Ocean"; "" when the uri names nothing.
 */
class SkinNameStep(
    private val image: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        val fileName = displayName(image) ?: image.lastPathSegment?.substringAfterLast('/') ?: return ""
        return fileName.substringBeforeLast('.')
    }

    private fun displayName(uri: Uri): String? {
        if (uri.scheme != "content") return null
        return runCatching {
            appCtx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull()
    }
}
