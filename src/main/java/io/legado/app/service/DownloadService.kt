package io.legado.app.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.book.coroutine.ReadAloudCoroutine
import app.scroll.TaskRunner
import com.shp.novelassistant.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.TaskState
import java.io.File
import download.DownloadTask as ResumableDownload

/**
 * Downloads a file (extras "url" and "path") with a notification per task: the first commit's
 * resumable download (app.scroll.TaskRunner 2) writes the path's ".part" file, which a later start
 * of the same path continues, and makes it the file once whole. A finished task's
 * notification stays for 4.6 s (ReadAloudCoroutine 3), then the task leaves the service, which stops
 * when none is left. A url still listed in downloads is not started again.
 */
class DownloadService : Service() {

    class DownloadTask(val id: Long, val url: String, val file: File, val notificationId: Int) {
        @Volatile
        private var state = TaskState.WAITING

        fun getState(): TaskState = state

        fun setState(state: TaskState) {
            this.state = state
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tasks = HashMap<Long, DownloadTask>()
    private var nextId = 1L

    /** The ids of tasks whose finish was notified. */
    val notified = HashSet<Long>()

    /** The tasks started and not yet removed: finished ones stay until their notification goes. */
    val downloads = ArrayList<DownloadTask>()

    fun getTasks(): MutableMap<Long, DownloadTask> = tasks

    /** Takes a finished task out of the downloads list, so its url can be downloaded again. */
    fun remove(task: DownloadTask) {
        downloads.remove(task)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        val path = intent?.getStringExtra(EXTRA_PATH)
        val task = synchronized(this) {
            if (url == null || path == null || downloads.any { it.url == url }) {
                null
            } else {
                val id = nextId++
                DownloadTask(id, url, File(path), id.toInt()).also {
                    tasks[id] = it
                    downloads.add(it)
                }
            }
        }
        if (task == null) {
            synchronized(this) { if (tasks.isEmpty()) stopSelf() }
            return START_NOT_STICKY
        }
        scope.launch {
            task.setState(TaskState.RUNNING)
            notify(task, getString(R.string.download_service_running))
            task.file.parentFile?.mkdirs()
            val download = ResumableDownload(task.url, task.file)
            TaskRunner(download, 2).run()
            val ok = download.failures.get() == 0 && !download.output.part.exists()
            task.setState(if (ok) TaskState.COMPLETED else TaskState.FAILED)
            synchronized(this@DownloadService) { notified.add(task.id) }
            notify(task, getString(if (ok) R.string.download_service_done else R.string.download_service_failed))
            ReadAloudCoroutine(3, this@DownloadService, task.id, 0).invoke(this)
        }
        return START_NOT_STICKY
    }

    private fun notify(task: DownloadTask, text: String) {
        val notification = NotificationCompat.Builder(this, "channel_download")
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(task.file.name)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .build()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(task.notificationId, notification)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_PATH = "path"
    }
}
