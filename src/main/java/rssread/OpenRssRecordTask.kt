package rssread

import android.content.Context

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

import rssstart.ReadRssStarter

/** Opens a read record's article (link) of the RSS source at origin in the reader, on the main thread. */
class OpenRssRecordTask(
    private val context: Context,
    private val isSameSource: Boolean,
    private val origin: String,
    private val title: String?,
    private val link: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ReadRssStarter.start(context, isSameSource, origin, title, link)
    }
}
