package app.bottombar

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import api.ApiHandler
import book.BookHelp
import book.LocalBookFiles
import browse.FileBrowseViewModel
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonWriter
import com.shp.novelassistant.R
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import data.appDb
import databinding.ReadMenuBinding
import errors.ErrorReporter
import export.BookExportViewModel
import filepicker.FileManagerViewModel
import filepicker.FilePickerDialog
import filepicker.FolderBrowserViewModel
import imageloader.ImageStreamFetcher
import info.BookInfoViewModel
import io.legado.app.data.entities.BaseSource
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.getStoredLoginInfoMap
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.model.jsSource.JsSourceEngine
import io.legado.app.ui.book.read.ReadMenu
import io.legado.app.ui.browser.WebViewActivity
import io.legado.app.ui.file.HandleFileActivity
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter
import jsutil.RhinoContexts
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import login.SourceLoginDialog
import login.SourceLoginViewModel
import model.AudioPlay
import model.AutoTask
import model.ReadBook
import model.ReadingSession
import model.VideoPlay
import okio.Pipe
import okio.buffer
import org.htmlunit.corejs.javascript.Context
import org.nanohttpd.protocols.websockets.CloseCode
import org.nanohttpd.protocols.websockets.WebSocketFrame
import read.ReadBookViewModel
import reader.ReaderViewModel
import session.PendingReply
import session.SyncSession
import sources.SourceExtensions
import speak.TtsImportFragment
import splitties.init.appCtx
import utils.ContentHelper
import utils.FileDoc
import utils.FileExtensions
import utils.GSON
import utils.IoUtils
import utils.list
import web.AuthWebSocket

suspend fun validateLogin(socket: AuthWebSocket, frame: WebSocketFrame) {
    try {
        if (socket.isAuthorized) return
        if (!ContentHelper.isJsonObject(frame.textPayload)) {
            socket.close(CloseCode.PolicyViolation, "认证数据格式错误", false)
            return
        }
        val json = frame.textPayload
        val loginMap = runCatching {
            if (json == null) {
                throw JsonSyntaxException("解析字符串为空")
            }
            val type = object : TypeToken<Map<String, String>>() {}.type
            GSON.fromJson<Any>(json, type) as Map<String, String>
        }.getOrNull()
        if (loginMap == null) {
            socket.close(CloseCode.PolicyViolation, "认证数据格式错误", false)
            return
        }
        val bookKey = loginMap["key"]
        if (bookKey.isNullOrBlank()) {
            socket.send(appCtx.getString(R.string.cannot_empty))
            socket.close(socket.closeCode, socket.closeReason, false)
            return
        }
        socket.isAuthorized = true
        socket.launch(Dispatchers.IO) {
            socket.onAuthorized()
        }
        SyncSession(socket, socket).also { socket.syncSession = it }
            .start(System.currentTimeMillis(), bookKey)
    } catch (_: Throwable) {
    }
}

suspend fun runBoundedCounter(con: PendingReply, session: SyncSession) {
    val timer = session.timer
    synchronized(con) {
        if (con.ready && !con.done) {
            con.done = true
            timer.cancel()
            con.callback.invoke(0, con.payload)
        }
    }
}
