package io.legado.app.service

import android.app.NotificationManager
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.shp.novelassistant.R
import com.sun.net.httpserver.HttpServer
import data.TestDb
import data.TestLooper
import dialogue.KokoroInstallPhase
import dialogue.KokoroInstallState
import dialogue.KokoroModelFiles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.SpeakEngineDialog
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The Kokoro model install from the speak engine dialog: the row's install button starts the
 * service, which downloads the model archive from the url the "kokoroModelUrl" setting names,
 * showing its percent, and unpacks the model into the model folder.
 */
@RunWith(RobolectricTestRunner::class)
class KokoroModelInstallServiceTest {

    @After
    fun tearDown() {
        KokoroModelFiles.state = KokoroInstallState(KokoroInstallPhase.IDLE)
        TestDb.close()
    }

    /** A zip of the model folder with tiny stand-in files (nothing loads them during the install). */
    private fun archive(skip: String = ""): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for (name in listOf("model.int8.onnx", "voices.bin", "tokens.txt", "lexicon-us-en.txt", "lexicon-zh.txt",
                    "espeak-ng-data/phontab", "dict/jieba.dict.utf8") - skip) {
                zip.putNextEntry(ZipEntry("kokoro-int8-multi-lang-v1_1/$name"))
                zip.write(ByteArray(300) { it.toByte() })
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** The speak engine dialog, opened with the model url at port on this machine, its rows laid out. */
    private fun openDialog(port: Int): SpeakEngineDialog {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("kokoroModelUrl", "http://127.0.0.1:$port/kokoro.zip").commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SpeakEngineDialog()
        dialog.showNow(activity.supportFragmentManager, "engine")
        // the header rows are made when the list lays them out
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return dialog
    }

    @Test
    fun theInstallButtonDownloadsTheModelWithItsPercentAndUnpacksIt() {
        val body = archive()
        val half = body.size / 2
        val rest = CountDownLatch(1)
        // the first half, then the rest once the test has seen the download's percent
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/kokoro.zip") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { out ->
                out.write(body, 0, half)
                out.flush()
                rest.await(30, TimeUnit.SECONDS)
                out.write(body, half, body.size - half)
            }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val dialog = openDialog(server.address.port)
            val row = dialog.kokoroBinding!!
            row.actionView.performClick()
            assertEquals(KokoroInstallPhase.PREPARING, KokoroModelFiles.state.phase)

            val started = shadowOf(app).nextStartedService
            assertEquals(KokoroModelInstallService::class.java.name, started.component!!.className)
            Robolectric.buildService(KokoroModelInstallService::class.java, started).create().startCommand(0, 1)

            val percent = (100L * half / body.size).toInt()
            TestLooper.await { KokoroModelFiles.state.phase == KokoroInstallPhase.DOWNLOADING && KokoroModelFiles.state.progress == percent }
            assertEquals(body.size.toLong(), KokoroModelFiles.state.totalBytes)
            // the service's notification shows the percent, and the row follows the published state
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            val text = app.getString(R.string.kokoro_model_downloading_percent, percent)
            TestLooper.await { notifications.allNotifications.any { shadowOf(it).progress == percent && shadowOf(it).contentText == text } }
            TestLooper.await { row.progressBar.progress == percent }
            assertTrue(row.tvSummary.text.startsWith("Downloading the Kokoro model: $percent% ("))
            rest.countDown()

            TestLooper.await { KokoroModelFiles.state.phase == KokoroInstallPhase.READY }
            assertEquals(emptyList<String>(), KokoroModelFiles.missingFiles(KokoroModelFiles.modelDir(app)))
            TestLooper.await { row.radioButton.isEnabled }
            assertEquals(dialog.getString(R.string.kokoro_voice_settings), row.btnAction.text.toString())
        } finally {
            rest.countDown()
            server.stop(0)
        }
    }

    @Test
    fun aFailedDownloadShowsTheFailedRowWithItsRetry() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/kokoro.zip") { exchange -> exchange.sendResponseHeaders(404, -1); exchange.close() }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val dialog = openDialog(server.address.port)
            val row = dialog.kokoroBinding!!
            row.actionView.performClick()
            Robolectric.buildService(KokoroModelInstallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

            TestLooper.await { KokoroModelFiles.state.phase == KokoroInstallPhase.FAILED }
            TestLooper.await { row.btnAction.text.toString() == dialog.getString(R.string.kokoro_model_retry_download) }
            assertEquals(dialog.getString(R.string.kokoro_model_failed_summary), row.tvSummary.text.toString())
        } finally {
            server.stop(0)
        }
    }

    /** A reinstall from the row's manage menu whose new model lacks a file keeps the working model. */
    @Test
    fun aFailedReinstallKeepsTheInstalledModel() {
        var body = archive()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/kokoro.zip") { exchange ->
            val bytes = body
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val dialog = openDialog(server.address.port)
            val row = dialog.kokoroBinding!!
            row.actionView.performClick()
            Robolectric.buildService(KokoroModelInstallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            TestLooper.await { KokoroModelFiles.state.phase == KokoroInstallPhase.READY }

            // the manage menu's reinstall entry, with a model that lacks tokens.txt
            body = archive("tokens.txt")
            row.optionView.performClick()
            val popup = shadowOf(app).latestPopupWindow
            val actions = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)!!
            actions.measure(0, 0)
            actions.layout(0, 0, 480, 480)
            actions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val started = shadowOf(app).nextStartedService
            assertTrue(started.getBooleanExtra(KokoroModelInstallService.EXTRA_FORCE_INSTALL, false))
            Robolectric.buildService(KokoroModelInstallService::class.java, started).create().startCommand(0, 2)

            TestLooper.await { KokoroModelFiles.state.phase == KokoroInstallPhase.FAILED }
            val modelDir = KokoroModelFiles.modelDir(app)
            assertEquals(emptyList<String>(), KokoroModelFiles.missingFiles(modelDir))
            assertEquals(emptyList<String>(), modelDir.parentFile!!.list()!!.filter { it.startsWith(".backup-") })
        } finally {
            server.stop(0)
        }
    }
}
