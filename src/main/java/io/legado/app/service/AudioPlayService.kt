package io.legado.app.service

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.actions.ActionRunnable
import app.sdk.PlayerProvider
import app.book.coroutine.HashUtils
import app.book.coroutine.ToastUtils
import app.lambda.PlaybackController
import app.log.AppLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shp.novelassistant.R
import data.AppDb
import io.legado.app.data.entities.Book
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AudioCacheKey
import rpc.session.ActionTask
import webbook.WebBook
import java.io.File

/**
 * Plays an audio book (PlaybackController.book) chapter after chapter with ExoPlayer: a chapter's
 * audio url is what the book source's content rule gives for it (or the audio the audio cache
 * kept), the next chapters are cached ahead (AudioCacheService). It takes the player screen's
 * controls (play, pause, resume, previous/next chapter, speed from the speed popup, sleep timer,
 * stop) and tells the screen its state ("audioState", "audioLoading") and the chapter playing
 * ("AudioSubTitle"). The place reached is stored when playback pauses or stops.
 */
class AudioPlayService : Service(), Player.Listener {

    companion object {
        const val ACTION_PLAY = "play"
        const val ACTION_STOP = "stop"
        const val ACTION_PREV = "prev"
        const val ACTION_NEXT = "next"
        const val ACTION_SET_SPEED = "setSpeed"
        /** Chapters cached ahead of the one playing. */
        const val CACHE_AHEAD = 2

        /** Set while the service runs, and while it is paused. */
        @JvmField
        @Volatile
        var isRun = false

        @JvmField
        @Volatile
        var pause = false
    }

    private val scope = MainScope()
    private val handler = Handler(Looper.getMainLooper())
    /** The player of the chapters. */
    lateinit var player: ExoPlayer
        private set
    /** The job setting up the chapter to play. */
    @JvmField
    var playJob: Job? = null
    private val timerTick = Runnable { onTimerTick() }

    override fun onCreate() {
        super.onCreate()
        isRun = true
        PlaybackController.serviceClass = AudioPlayService::class.java
        player = PlayerProvider.createPlayer(this)
        player.addListener(this)
        player.setPlaybackSpeed(PlaybackController.playSpeed)
        if (PlaybackController.timerMinutes > 0) {
            handler.postDelayed(timerTick, 60_000L)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val book = PlaybackController.book
        when (intent?.action) {
            ACTION_PLAY -> if (book != null) playChapter(book, book.durChapterIndex, book.durChapterPos.toLong())
            PlaybackController.ACTION_PAUSE -> {
                player.pause()
                setState(PlaybackController.STATE_PAUSE)
                book?.let { savePosition(it) }
            }
            PlaybackController.ACTION_RESUME -> {
                player.play()
                setState(PlaybackController.STATE_PLAY)
            }
            ACTION_PREV -> if (book != null && book.durChapterIndex > 0) playChapter(book, book.durChapterIndex - 1, 0L)
            ACTION_NEXT -> if (book != null) nextChapter(book)
            ACTION_SET_SPEED -> {
                PlaybackController.playSpeed = intent.getFloatExtra("speed", PlaybackController.playSpeed)
                player.setPlaybackSpeed(PlaybackController.playSpeed)
            }
            PlaybackController.ACTION_SET_TIMER -> {
                PlaybackController.timerMinutes = intent.getIntExtra("minute", 0).coerceAtLeast(0)
                handler.removeCallbacks(timerTick)
                if (PlaybackController.timerMinutes > 0) {
                    handler.postDelayed(timerTick, 60_000L)
                }
            }
            ACTION_STOP -> stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Plays chapter index of book from position (ms): the cached audio, else the url the source
     * gives; the chapters after it are cached ahead. The book remembers the chapter.
     */
    private fun playChapter(book: Book, index: Int, position: Long) {
        playJob?.cancel()
        player.stop()
        LiveEventBus.get<Boolean>("audioLoading").post(true)
        playJob = scope.launch {
            try {
                val uri = withContext(Dispatchers.IO) {
                    val chapter = AppDb.get().chapterDao.getChapter(index, book.bookUrl)
                        ?: throw IllegalStateException("chapter $index not found")
                    PlaybackController.durChapter = chapter
                    PlaybackController.bookSource = AppDb.get().bookSourceDao.getBookSource(book.origin)
                    book.durChapterIndex = index
                    book.durChapterPos = position.toInt()
                    book.durChapterTitle = chapter.title
                    book.durChapterTime = System.currentTimeMillis()
                    AppDb.get().bookDao.update(book)
                    val cached: File = AudioCacheService.cacheFile(this@AudioPlayService, book.bookUrl, index)
                    val key = AudioCacheKey(HashUtils.hash(chapter.url.ifBlank { chapter.title }))
                    // the cache entry played from is kept for a player error to drop it
                    val fromCache = synchronized(PlaybackController.INSTANCE) {
                        val usable = cached.isFile && key !in PlaybackController.discardedKeys
                        PlaybackController.pendingKey = if (usable) key else null
                        PlaybackController.pendingUrl = null
                        PlaybackController.pendingExtra = if (usable) cached.path else null
                        usable
                    }
                    if (fromCache) {
                        Uri.fromFile(cached)
                    } else {
                        val source = AppDb.get().bookSourceDao.getBookSource(book.origin)
                            ?: throw IllegalStateException("no source for ${book.name}")
                        Uri.parse(AudioCacheService.audioUrl(chapter, WebBook.getContent(source, book, chapter, null, false)))
                    }
                }
                player.setMediaItem(MediaItem.fromUri(uri), position)
                player.prepare()
                player.play()
                setState(PlaybackController.STATE_PLAY)
                LiveEventBus.get<String>("AudioSubTitle").post(book.durChapterTitle)
                if (index + 1 < book.totalChapterNum || book.totalChapterNum == 0) {
                    AudioCacheService.start(this@AudioPlayService, book.bookUrl, index + 1, index + CACHE_AHEAD)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                fail(e)
            } finally {
                LiveEventBus.get<Boolean>("audioLoading").post(false)
            }
        }
    }

    private fun nextChapter(book: Book) {
        if (book.totalChapterNum > 0 && book.durChapterIndex >= book.totalChapterNum - 1) {
            stopSelf()
        } else {
            playChapter(book, book.durChapterIndex + 1, 0L)
        }
    }

    private fun fail(e: Throwable) {
        AppLog.put("audio book playback failed", e)
        ToastUtils.toast(this, getString(R.string.audio_play_error, e.localizedMessage))
        stopSelf()
    }

    private fun setState(state: Int) {
        PlaybackController.playState = state
        pause = state == PlaybackController.STATE_PAUSE
        LiveEventBus.get<Int>("audioState").post(state)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val book = PlaybackController.book ?: return
        if (playbackState == Player.STATE_ENDED) {
            nextChapter(book)
        }
    }

    /** Stores where the chapter playing is (the first commit's ActionRunnable 5, on the playback executor). */
    private fun savePosition(book: Book) {
        book.durChapterPos = player.currentPosition.toInt()
        PlaybackController.executor.execute(ActionRunnable(book.bookUrl, book.durChapterPos, 5))
    }

    /** A broken cached chapter is dropped and fetched again; another error stops the audio. */
    override fun onPlayerError(error: PlaybackException) {
        ActionTask(this, 5, error).invoke()
    }

    /** A minute of the sleep timer passed: playback stops when none is left. */
    private fun onTimerTick() {
        PlaybackController.timerMinutes = (PlaybackController.timerMinutes - 1).coerceAtLeast(0)
        if (PlaybackController.timerMinutes == 0) {
            stopSelf()
        } else {
            handler.postDelayed(timerTick, 60_000L)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
        PlaybackController.book?.let { savePosition(it) }
        player.release()
        isRun = false
        pause = false
        if (PlaybackController.serviceClass == AudioPlayService::class.java) {
            PlaybackController.serviceClass = null
        }
        setState(PlaybackController.STATE_STOP)
        super.onDestroy()
    }
}
