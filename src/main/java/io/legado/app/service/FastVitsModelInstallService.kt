package io.legado.app.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.book.coroutine.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import base.ModelInstallTask
import com.shp.novelassistant.R
import dialogue.ModelFileScanner
import dialogue.ModelInstallPhase
import dialogue.ModelInstallState
import http.HttpClientHolder
import http.HttpExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import splitties.init.appCtx
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * Downloads and installs the offline fast VITS voice model (started with action "start", extra
 * "forceInstall"; "stop" cancels). It only fetches, unpacks and checks the model files; the
 * speech runtime that reads them is not part of it.
 */
class FastVitsModelInstallService : ModelInstallTask() {

    @Volatile
    private var statusText: String = ""

    @Volatile
    private var progressPercent: Int = -1

    private var installJob: Job? = null

    override fun startForegroundNotification() {
        startForeground(NOTIFICATION_ID, createNotification().build())
    }

    override fun onDestroy() {
        installJob?.cancel()
        installJob = null
        (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val retCode = super.onStartCommand(intent, flags, startId)
        if (retCode == Service.START_NOT_STICKY) return retCode
        when (intent?.action) {
            ACTION_START -> {
                val forceInstall = intent.getBooleanExtra(EXTRA_FORCE_INSTALL, false)
                if (installJob?.isActive == true) {
                    ToastUtils.show(this, R.string.fast_vits_model_install_running)
                    return START_NOT_STICKY
                }
                if (ModelFileScanner.missingFiles(ModelFileScanner.modelDir(this)).isEmpty() && !forceInstall) {
                    publishState(ModelInstallState(ModelInstallPhase.READY, 100))
                    ToastUtils.show(this, R.string.fast_vits_model_installed)
                    stopSelfResult(startId)
                    return START_NOT_STICKY
                }
                installJob = lifecycleScope.launch(Dispatchers.IO) { runInstall() }
            }
            ACTION_STOP -> {
                installJob?.cancel()
                installJob = null
                publishState(ModelInstallState(ModelInstallPhase.CANCELED))
                stopSelfResult(startId)
            }
            else -> stopSelfResult(startId)
        }
        return START_NOT_STICKY
    }

    private suspend fun runInstall() {
        val modelDir = ModelFileScanner.modelDir(this)
        val parentDir = modelDir.parentFile ?: filesDir
        // Beside the model folder, so the final rename stays on one filesystem.
        val workDir = File(parentDir, ".install-${UUID.randomUUID()}")
        try {
            workDir.mkdirs()
            val archive = File(workDir, "model.download")
            download(archive)
            val extracted = ModelFileScanner.extractArchive(archive, workDir)
            publishState(ModelFileScanner.state)
            install(extracted, modelDir)
            publishState(ModelInstallState(ModelInstallPhase.READY, 100))
        } catch (e: CancellationException) {
            publishState(ModelInstallState(ModelInstallPhase.CANCELED))
            throw e
        } catch (e: Throwable) {
            publishState(ModelInstallState(ModelInstallPhase.FAILED))
        } finally {
            workDir.deleteRecursively()
            stopSelfResult(lastStartId)
        }
    }

    private suspend fun download(target: File) {
        val phase = ModelInstallPhase.DOWNLOADING
        // No overall limit; a stall of five minutes ends the download.
        val client = HttpClientHolder.get().newBuilder()
            .callTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()
        HttpExecutor.execute(client, 2) {
            url(ModelFileScanner.MODEL_URL)
        }.use { response ->
            if (!response.isSuccessful) throw IllegalStateException("下载失败 HTTP ${response.code}")
            val body = response.body!!
            val total = body.contentLength().coerceAtLeast(0L)
            publishState(ModelInstallState(phase, if (total > 0L) 0 else -1, 0L, total))
            body.byteStream().buffered().use { input ->
                FileOutputStream(target).buffered().use { output ->
                    val buffer = ByteArray(8192)
                    var downloaded = 0L
                    var lastPercent = -1
                    while (true) {
                        coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        if (total > 0L) {
                            // Capped at 99: 100 is reached once the model is installed.
                            val percent = (100L * downloaded / total).toInt().coerceIn(0, 99)
                            if (percent != lastPercent) {
                                publishState(ModelInstallState(phase, percent, downloaded, total))
                                updateProgress(percent, getString(R.string.fast_vits_model_downloading_percent, percent))
                                lastPercent = percent
                            }
                        }
                    }
                }
            }
            if (target.length() <= 0L) throw IllegalStateException("下载文件为空")
        }
    }

    private fun createNotification(): NotificationCompat.Builder {
        val stop = Intent(this, FastVitsModelInstallService::class.java).setAction(ACTION_STOP)
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return NotificationCompat.Builder(this, "channel_download")
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(getString(R.string.fast_vits_offline_engine))
            .setContentText(statusText)
            .setOnlyAlertOnce(true)
            .setOngoing(progressPercent < 100)
            .setProgress(100, progressPercent.coerceAtLeast(0), progressPercent < 0)
            .addAction(R.drawable.ic_stop_black_24dp, getString(R.string.cancel),
                PendingIntent.getService(this, 0, stop, pendingFlags))
    }

    private fun updateProgress(percent: Int, text: String) {
        statusText = text
        progressPercent = percent
        (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NOTIFICATION_ID, createNotification().build())
    }

    companion object {
        private const val NOTIFICATION_ID = 112

        const val ACTION_START = "start"
        const val ACTION_STOP = "stop"
        const val EXTRA_FORCE_INSTALL = "forceInstall"

        private fun publishState(state: ModelInstallState) {
            ModelFileScanner.state = state
            // Listeners of the dialog get true only once the model is ready.
            LiveEventBus.get<Boolean>("xuanjuanFastVitsModelChanged").post(state.phase == ModelInstallPhase.READY)
        }

        /** Swaps the new model in; the old one is kept aside until the new one passes the check. */
        private fun install(extracted: File, modelDir: File) {
            val backup = File(modelDir.parentFile, ".backup-${UUID.randomUUID()}")
            val hadOld = modelDir.exists()
            if (hadOld && !modelDir.renameTo(backup)) throw IllegalStateException("无法备份已有模型")
            try {
                if (!extracted.renameTo(modelDir)) throw IllegalStateException("无法启用新模型")
                if (ModelFileScanner.missingFiles(modelDir).isNotEmpty()) {
                    throw IllegalStateException("安装后的模型校验失败")
                }
            } catch (e: Throwable) {
                modelDir.deleteRecursively()
                if (hadOld) backup.renameTo(modelDir)
                throw e
            }
            backup.deleteRecursively()
        }
    }
}
