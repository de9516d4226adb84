package app.bottombar

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import api.ApiHandler
import book.BookHelp
import book.LocalBookFiles
import browse.FileBrowseViewModel
import com.google.gson.stream.JsonWriter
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
import read.ReadBookViewModel
import reader.ReaderViewModel
import sources.SourceExtensions
import speak.TtsImportFragment
import splitties.init.appCtx
import utils.FileDoc
import utils.FileExtensions
import utils.IoUtils
import utils.list

suspend fun openExoPlayer(gsyVideoPlayer: GSYBaseVideoPlayer, analyzeUrl: AnalyzeUrl) {
    gsyVideoPlayer.setMapHeadData(analyzeUrl.headerMap)
    val url = analyzeUrl.url
    gsyVideoPlayer.A(
        File(FileExtensions.externalCacheDir(appCtx), "exoplayer"),
        url,
        VideoPlay.videoTitle
    )
    if (VideoPlay.autoPlay()) {
        gsyVideoPlayer.E()
    }
}

suspend fun pickPermissions(c: HandleFileActivity, permission: Array<String>) {
    FilePickerDialog.show(c.supportFragmentManager, 1, permission)
}

suspend fun loadChapterContent(book: Book, viewModel: ReadBookViewModel): Unit? {
    val bookChapter =
        appDb.bookChapterDao.getChapter(ReadBook.durChapterIndex, book.bookUrl) ?: return null
    BookHelp.saveContent(book, bookChapter)
    viewModel.openChapter(ReadBook.durChapterIndex, ReadBook.durChapterPos)
    return Unit
}

suspend fun buildSearchResults(
    doc: FileDoc,
    viewModel: FileBrowseViewModel
): Any? {
    val files = doc.list { viewModel.isVisible(it) } ?: ArrayList()
    return viewModel.submitResult(
        files,
        FileExtensions.filterItems(viewModel.items()) { viewModel.isSelected(it) }
    )
}

suspend fun readStream(scope: CoroutineScope, fetcher: ImageStreamFetcher) {
    // Scripts see the caller's coroutine context without its dispatcher
    val rhinoContext = RhinoContexts.enter()
    val previousContext = rhinoContext.coroutineContext
    rhinoContext.coroutineContext = scope.coroutineContext.minusKey(ContinuationInterceptor)
    var stream: InputStream? = null
    try {
        if (fetcher.useBytes) {
            val url = fetcher.url.c()
            val bytes = fetcher.responseBody!!.bytes()
            val decoded = IoUtils.decodeImageBytes(url, bytes, fetcher.source, ReadBook.book)
            if (decoded != null) {
                stream = ByteArrayInputStream(decoded)
            }
        } else {
            val url = fetcher.analyzedUrl.d()
            stream = IoUtils.decodeImageStream(
                url,
                fetcher.responseBody!!.byteStream(),
                fetcher.source
            )
        }
    } finally {
        rhinoContext.coroutineContext = previousContext
        Context.exit()
    }
    fetcher.onDataReady(stream)
}

suspend fun openWebView(readMenu: ReadMenu, binding: ReadMenuBinding) {
    val context = readMenu.context
    val intent = Intent(context, WebViewActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val url = binding.tvUrl.text.toString()
    val webBook = ReadingSession.bookSource
    intent.putExtra("title", binding.tvTitle.text)
    intent.putExtra("url", url)
    intent.putExtra("sourceOrigin", webBook?.bookSourceUrl)
    intent.putExtra("sourceName", webBook?.bookSourceName)
    val sourceType: Int? = webBook?.let { SourceExtensions.getSourceType(it) }
    intent.putExtra("sourceType", sourceType)
    context.startActivity(intent)
}

suspend fun applyIntentSource(
    viewModel: SourceLoginViewModel,
    intent: Intent
): BaseSource? {
    val bookType = intent.getIntExtra("bookType", 0)
    viewModel.bookType = bookType
    when (bookType) {
        4 -> {
            viewModel.source = VideoPlay.source
            viewModel.book = VideoPlay.book
            viewModel.chapter = VideoPlay.chapter
        }

        8 -> {
            viewModel.source = ReadingSession.bookSource
            val book = ReadingSession.book
            if (book != null) {
                viewModel.chapter =
                    appDb.bookChapterDao.getChapter(ReadingSession.durChapterIndex, book.bookUrl)
            }
            viewModel.book = book
        }

        32 -> {
            viewModel.source = AudioPlay.bookSource
            viewModel.book = AudioPlay.book
            viewModel.chapter = AudioPlay.durChapter
        }

        else -> {
            val key = intent.getStringExtra("key")
            if (key == null) {
                ErrorReporter.report("没有参数")
                return null
            }
            viewModel.source = when (intent.getStringExtra("type")) {
                "bookSource" -> appDb.bookSourceDao.getBookSource(key)
                "rssSource" -> appDb.rssSourceDao.getByKey(key)
                "httpTts" -> appDb.httpTTSDao.get(key.toLong())
                "autoTask" -> AutoTask.getRule(key)?.let { rule -> AutoTask.toSource(rule) }
                else -> null
            }
            viewModel.book = intent.getStringExtra("bookUrl")?.let { bookUrl ->
                appDb.bookDao.getBook(bookUrl)
                    ?: appDb.searchBookDao.getSearchBook(bookUrl)?.toBook()
            }
        }
    }

    // Scripts see the caller's coroutine context without its dispatcher
    val rhinoContext = RhinoContexts.enter()
    val previousContext = rhinoContext.coroutineContext
    rhinoContext.coroutineContext = coroutineContext.minusKey(ContinuationInterceptor)
    val headerMap = try {
        viewModel.source?.getHeaderMap(true) ?: emptyMap()
    } finally {
        rhinoContext.coroutineContext = previousContext
        Context.exit()
    }
    viewModel.headerMap = headerMap
    viewModel.loginInfo = viewModel.source?.getStoredLoginInfoMap()
        ?: LinkedHashMap()
    return viewModel.source
}
