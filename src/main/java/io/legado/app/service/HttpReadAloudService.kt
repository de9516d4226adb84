package io.legado.app.service

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.sdk.PlayerProvider
import app.book.coroutine.HashUtils
import app.book.coroutine.ReadAloudCoroutine
import app.book.coroutine.ReadAloudSessionCoroutine
import app.book.coroutine.ToastUtils
import app.book.task.StreamToFileWriter
import app.lambda.CurrentBook
import app.log.AppLog
import com.shp.novelassistant.R
import io.legado.app.data.entities.HttpTTS
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.utils.TimeoutCancellationException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.ReadAloudDialog
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

/**
 * Reads aloud with an online engine (an httpTTS row): each paragraph's audio is fetched from the
 * engine's url (`{{speakText}}`, `{{speakSpeed}}` filled in), kept in the cache folder and played
 * in order by ExoPlayer, a few paragraphs fetched ahead of the one playing. A session (one round of
 * fetching and playing, ended by any stop) is numbered; work of an ended session changes nothing.
 * A failed fetch (a server error, or an answer that is not audio) is shown and ends reading.
 */
class HttpReadAloudService : BaseReadAloudService(), Player.Listener {

    companion object {
        /** The paragraph whose audio plays; -1 while none does. */
        @JvmField
        @Volatile
        var playIndex = -1

        /** How long one paragraph's audio may take to arrive. */
        const val FETCH_TIMEOUT = 60_000L

        /** The panel's rate as the engines' speed: 5..50, 10 = normal. */
        @JvmStatic
        fun speakSpeed(): Int = ReadAloudDialog.getSpeechRate() + 5

        /** Where text's audio by httpTts at the current speed is kept (the audio cache fills it too). */
        @JvmStatic
        fun audioFile(context: Context, httpTts: HttpTTS, text: String): File =
            File(File(context.cacheDir, "httpTTS"), HashUtils.hash("${httpTts.url}|${speakSpeed()}|$text") + ".audio")

        /** Text's audio by httpTts, fetched unless it is kept; throws IOException on a server error. */
        @JvmStatic
        fun fetchAudio(context: Context, httpTts: HttpTTS, text: String): File {
            val file = audioFile(context, httpTts, text)
            if (file.isFile) {
                return file
            }
            val analyzeUrl = AnalyzeUrl(
                httpTts.url,
                source = httpTts,
                variableMap = mapOf("speakText" to text, "speakSpeed" to speakSpeed().toString())
            )
            analyzeUrl.newCall().execute().use { response ->
                val body = response.body ?: throw IOException("${httpTts.name}: empty answer")
                val type = body.contentType()
                if (!response.isSuccessful || type?.type == "text" || type?.subtype == "json") {
                    throw IOException("${httpTts.name}: ${response.code} ${body.string().take(200)}")
                }
                file.parentFile?.mkdirs()
                val part = File(file.path + ".part")
                StreamToFileWriter(part, body.byteStream(), 1).invoke()
                if (!part.renameTo(file)) {
                    throw IOException("cannot keep ${file.name}")
                }
            }
            return file
        }
    }

    private val scope = MainScope()
    private var player: ExoPlayer? = null
    val currentSessionId = AtomicLong()
    /** Set when the session's last paragraph is queued. */
    private var allQueued = false

    fun isSessionActive(sessionId: Long): Boolean = sessionId == currentSessionId.get()

    /** Makes the player the sessions play through (on the main thread). */
    fun prepareSession() {
        if (player == null) {
            player = PlayerProvider.createPlayer(this).also { it.addListener(this) }
        }
    }

    fun getCurrentTarget(): Any? = player

    /** One paragraph's audio for session sessionKey (run off the main thread). */
    fun speakHttp(httpTts: HttpTTS, text: String, sessionKey: Long): File {
        if (!isSessionActive(sessionKey)) {
            throw CancellationException("read-aloud session $sessionKey ended")
        }
        return fetchAudio(this, httpTts, text)
    }

    override fun startSpeaking() {
        val httpTts = CurrentBook.httpTts
        if (httpTts == null) {
            stopSelf()
            return
        }
        val sessionId = currentSessionId.incrementAndGet()
        prepareSession()
        player?.clearMediaItems()
        allQueued = false
        val texts = ArrayList(paragraphs)
        val start = paragraphIndex
        scope.launch { queueAudio(sessionId, httpTts, texts, start) }
    }

    /** Fetches and queues the paragraphs from start on, at most 12 files ahead of the one playing. */
    private suspend fun queueAudio(sessionId: Long, httpTts: HttpTTS, texts: List<String>, start: Int) {
        try {
            for (index in start until texts.size) {
                while (!(ReadAloudCoroutine(4, this, sessionId, 1).invoke(scope) as Boolean)) {
                    if (!isSessionActive(sessionId)) {
                        return
                    }
                    delay(200)
                }
                val block: suspend (CoroutineScope) -> Any? = {
                    runCatching { ReadAloudSessionCoroutine(3, this@HttpReadAloudService, httpTts, sessionId, texts[index]).invoke(it) }
                }
                val fetched = suspendCancellableCoroutine<Any?> { continuation ->
                    scope.launch(Dispatchers.IO) {
                        ReadAloudSessionCoroutine(0, null, block, FETCH_TIMEOUT, continuation).invoke(this)
                    }
                }
                val file = (fetched as Result<*>).getOrThrow() as File
                val player = player
                if (!isSessionActive(sessionId) || player == null) {
                    return
                }
                player.addMediaItem(MediaItem.Builder().setUri(Uri.fromFile(file)).setMediaId(index.toString()).build())
                when (player.playbackState) {
                    Player.STATE_IDLE -> player.prepare()
                    // the queue ran dry: go on with the file just added
                    Player.STATE_ENDED -> player.seekTo(player.mediaItemCount - 1, 0L)
                }
                player.play()
            }
            allQueued = true
            checkEnd()
        } catch (e: TimeoutCancellationException) {
            fail(sessionId, e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            fail(sessionId, e)
        }
    }

    /**
     * The player ended: a file added while the one before was ending plays on (the player had
     * ended before it saw it); after the chapter's last paragraph, on to the next chapter.
     */
    private fun checkEnd() {
        val player = player ?: return
        if (player.playbackState != Player.STATE_ENDED) {
            return
        }
        if (player.currentMediaItemIndex < player.mediaItemCount - 1) {
            player.seekTo(player.currentMediaItemIndex + 1, 0L)
        } else if (allQueued) {
            allQueued = false
            nextChapter()
        }
    }

    private fun fail(sessionId: Long, e: Throwable) {
        if (!isSessionActive(sessionId)) {
            return
        }
        AppLog.put("online read-aloud failed", e)
        ToastUtils.toast(this, getString(R.string.read_aloud_http_error, e.localizedMessage))
        stopSelf()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val player = player ?: return
        // the items played are dropped: the queue counts the files still to play
        while (player.currentMediaItemIndex > 0) {
            player.removeMediaItem(0)
        }
        // nothing repeats here: a "repeat" is the item already playing, reported again when the
        // played ones are dropped while a seek to it is pending
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
            return
        }
        val index = mediaItem?.mediaId?.toIntOrNull() ?: return
        playIndex = index
        onParagraphStart(index)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            checkEnd()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        fail(currentSessionId.get(), error)
    }

    override fun stopSpeaking() {
        currentSessionId.incrementAndGet()
        allQueued = false
        playIndex = -1
        player?.stop()
        player?.clearMediaItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        player?.release()
        player = null
    }
}
