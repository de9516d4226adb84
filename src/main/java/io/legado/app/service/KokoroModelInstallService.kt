/*
 * Runs a foreground service that downloads the Kokoro offline model archive, unpacks it in a
 * throwaway folder and swaps it into place. ACTION_START launches runInstall on the IO dispatcher
 * unless a job is already active or no model files are missing. ACTION_STOP and onDestroy cancel
 * that job. runInstall calls downloadModel, extractArchive and installModel in that order, then
 * deletes the work folder and stops the service whatever the outcome. Each stage reports through
 * publishState, while the notification is rebuilt from the two volatile progress fields.
 */
package io.legado.app.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import splitties.init.appCtx
import base.ModelInstallTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shp.novelassistant.R
import dialogue.KokoroInstallPhase
import dialogue.KokoroInstallState
import dialogue.KokoroModelFiles
import http.HttpClientHolder
import http.HttpExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.book.coroutine.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class KokoroModelInstallService : ModelInstallTask() {

    @Volatile
    private var statusText: String = "准备离线模型…"

    /**
     * A value of -1 means no percent is known yet, which createNotification shows as an
     * indeterminate bar.
     */
    @Volatile
    private var progressPercent: Int = -1

    /**
     * The running install, if any. Its isActive flag blocks a second ACTION_START, and cancelling
     * it makes the download loop throw CancellationException.
     */
    private var installJob: Job? = null

    override fun startForegroundNotification() {
        startForeground(NOTIFICATION_ID, createNotification().build())
    }

    override fun onDestroy() {
        // Cancelling here lets runInstall publish CANCELED and delete its work folder before the
        // notification is cleared.
        installJob?.cancel()
        installJob = null
        (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        val retCode = super.onStartCommand(intent, flags, startId)
        // When the base class returns START_NOT_STICKY, none of the actions below run and that
        // code is passed straight back.
        if (retCode == Service.START_NOT_STICKY) return retCode

        when (intent?.action) {
            ACTION_START -> {
                val forceInstall = intent.getBooleanExtra(EXTRA_FORCE_INSTALL, false)
                // A start while a job is active only shows a toast, and the running job carries on
                // untouched.
                if (installJob?.isActive == true) {
                    ToastUtils.show(this, R.string.kokoro_model_install_running)
                    return START_NOT_STICKY
                }
                // Skips the download when missingFiles reports nothing missing, unless the caller
                // set EXTRA_FORCE_INSTALL. READY is still published so listeners see the model as
                // present.
                if (KokoroModelFiles.missingFiles(KokoroModelFiles.modelDir(this)).isEmpty() && !forceInstall) {
                    publishState(
                        KokoroInstallState(
                            phase = KokoroInstallPhase.READY,
                            percent = 100
                        )
                    )
                    ToastUtils.show(this, R.string.kokoro_model_installed)
                    stopSelfResult(startId)
                    return START_NOT_STICKY
                }
                installJob = lifecycleScope.launch(Dispatchers.IO) {
                    runInstall()
                }
            }

            ACTION_STOP -> {
                installJob?.cancel()
                installJob = null
                stopSelfResult(startId)
            }

            else -> stopSelfResult(startId)
        }
        return START_NOT_STICKY
    }

    private suspend fun runInstall() {
        val modelDir = KokoroModelFiles.modelDir(this)
        val parentDir = modelDir.parentFile ?: filesDir
        // The work folder sits beside the model folder, so the archive, the extracted folder and
        // the final folder share one parent and installModel only renames within it. The random
        // UUID keeps two runs from sharing a folder.
        val workDir = File(parentDir, ".install-${UUID.randomUUID()}")
        try {
            workDir.mkdirs()
            val archive = File(workDir, "model.download")
            downloadModel(archive)
            // unpacks the downloaded archive and returns the extracted model folder
            val extracted = KokoroModelFiles.extractArchive(archive, workDir)
            installModel(extracted, parentDir)
            publishState(KokoroInstallState(KokoroInstallPhase.READY, 100))
        } catch (e: CancellationException) {
            publishState(KokoroInstallState(KokoroInstallPhase.CANCELED))
            throw e
        } catch (e: Throwable) {
            // Every other error ends as FAILED and is not rethrown, so its message goes no
            // further.
            publishState(KokoroInstallState(KokoroInstallPhase.FAILED))
        } finally {
            // Runs on success, failure and cancel alike, so no archive is left behind.
            workDir.deleteRecursively()
            stopSelfResult(lastStartId)
        }
    }

    private suspend fun downloadModel(target: File) {
        val phase = KokoroInstallPhase.DOWNLOADING
        // A callTimeout of 0 removes the whole-call limit so a large download is not cut off,
        // while readTimeout still fails any stall longer than five minutes between reads.
        val client = HttpClientHolder.get().newBuilder()
            .callTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()
        HttpExecutor.execute(client, 2) {
            url(KokoroModelFiles.MODEL_URL)
        }.use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("下载失败 HTTP ${response.code}")
            }
            val body = response.body!!
            val contentLength = body.contentLength()
            // Announces 0% before any bytes arrive. An unknown length of -1 is reported as a total
            // of 0.
            publishState(KokoroInstallState(phase, 0, 0L, contentLength.coerceAtLeast(0L)))
            body.byteStream().buffered().use { input ->
                FileOutputStream(target).buffered().use { output ->
                    val buffer = ByteArray(8192)
                    var lastPercent = -1
                    var downloaded = 0L
                    while (true) {
                        // Checked once per 8 KB chunk, so a cancel from ACTION_STOP or onDestroy
                        // takes effect at the next read.
                        coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read.toLong()
                        // Without a Content-Length, no progress is published or notified, and the
                        // notification keeps its indeterminate bar.
                        if (contentLength > 0L) {
                            // capped at 99 so the notification only reaches 100 once installed
                            val percent = (100L * downloaded / contentLength).toInt().coerceIn(0, 99)
                            // Only a change in percent triggers a publish and a notify, so about
                            // 100 updates go out rather than one per chunk.
                            if (percent != lastPercent) {
                                publishState(
                                    KokoroInstallState(phase, percent, downloaded, contentLength.coerceAtLeast(0L))
                                )
                                updateProgress(
                                    percent,
                                    getString(R.string.kokoro_model_downloading_percent, percent)
                                )
                                lastPercent = percent
                            }
                        }
                    }
                }
            }
            // A successful response with an empty body counts as a failure and never reaches
            // extraction.
            if (target.length() <= 0L) {
                throw IllegalStateException("下载文件为空")
            }
        }
    }

    private fun createNotification(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, "channel_download")
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(getString(R.string.kokoro_offline_engine))
            .setContentText(statusText)
            .setOnlyAlertOnce(true)
            .setOngoing(progressPercent < 100)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setProgress(100, progressPercent.coerceAtLeast(0), progressPercent < 0)
            .addAction(
                R.drawable.ic_stop_black_24dp,
                getString(R.string.cancel),
                Intent(this, KokoroModelInstallService::class.java).apply {
                    action = ACTION_STOP
                }.let {
                    val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every rebuild reuse one
                    // PendingIntent that sends ACTION_STOP to this service.
                    PendingIntent.getService(this, 0, it, pendingFlags)
                }
            )
    }

    private fun updateProgress(percent: Int, text: String) {
        statusText = text
        progressPercent = percent
        (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NOTIFICATION_ID, createNotification().build())
    }

    companion object {

        private const val NOTIFICATION_ID = 111

        private fun publishState(state: KokoroInstallState) {
            KokoroModelFiles.state = state
            // Only READY posts true, while DOWNLOADING, FAILED and CANCELED all post false.
            val ready = state.phase == KokoroInstallPhase.READY
            LiveEventBus.get<Boolean>("xuanjuanKokoroModelChanged").post(ready)
        }

        // swaps the new model in, keeping the old one as a backup until the new one passes the check
        private fun installModel(downloaded: File, tempDir: File) {
            // tempDir is the shared parent passed in from runInstall, and the model folder name is
            // fixed here.
            val modelDir = File(tempDir, "kokoro-int8-multi-lang-v1_1")
            val backupDir = File(tempDir, ".backup-${UUID.randomUUID()}")
            var movedExisting = false
            try {
                if (modelDir.exists()) {
                    // renameTo reports failure by returning false instead of throwing, so each
                    // move is checked and turned into an exception.
                    if (!modelDir.renameTo(backupDir)) {
                        throw IllegalStateException("无法备份已有模型")
                    }
                    movedExisting = true
                }
                if (!downloaded.renameTo(modelDir)) {
                    throw IllegalStateException("无法启用新模型")
                }
                // The check runs on the folder in its final place, so a failed check leads to the
                // restore in the catch block.
                val missing = KokoroModelFiles.missingFiles(modelDir)
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("安装后的模型校验失败")
                }
                if (movedExisting) {
                    backupDir.deleteRecursively()
                }
            } catch (e: Throwable) {
                // Any new model folder is removed before the backup is renamed back, so the restore
                // never collides with a folder already in place.
                if (movedExisting && backupDir.exists()) {
                    modelDir.deleteRecursively()
                    backupDir.renameTo(modelDir)
                }
                throw e
            } finally {
                // Removes a backup that still sits beside a model folder, for instance when the
                // earlier deleteRecursively left part of it behind.
                if (modelDir.exists() && backupDir.exists()) {
                    backupDir.deleteRecursively()
                }
            }
        }

        /**
         * Callers set these as the Intent action, and EXTRA_FORCE_INSTALL is a boolean extra read
         * only for ACTION_START.
         */
        const val ACTION_START = "start"
        const val ACTION_STOP = "stop"
        const val EXTRA_FORCE_INSTALL = "forceInstall"

    }
}
