/*
 * Carries single background steps for screens and services. These include staging and previewing
 * bottom-bar skins, loading and saving online TTS engines, listing and creating folders, exporting
 * books as JSON, decoding source images, preparing a source login screen and authorizing a sync
 * web socket. Each helper takes the view model, activity, fetcher or socket it acts on and writes
 * its results into that object's fields. Beyond that object, the helpers share only the app
 * database and singleton controllers such as ReadBookController. Three helpers enter a Rhino
 * context and give it the caller's coroutine context. They restore the previous context and exit
 * in a finally block, so a throwing script cannot leave the swap in place.
 */
package app.bottombar

import activity.SkinFileUtils
import api.ApiHandler
import book.LocalBookFiles
import browse.FileBrowseViewModel
import com.google.gson.stream.JsonWriter
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import app.book.coroutine.BatchDelayReporter
import app.lambda.AutoTaskRuleUtils as AutoTask
import app.lambda.ConstantsMedia as VideoPlay
import app.lambda.CurrentBook
import app.lambda.PlaybackController as AudioPlay
import app.lambda.ReadBookController
import app.script.AppUtils as SourceExtensions
import bookhelp.BookHelp
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import content.JsLibs
import errors.ErrorLog as ErrorReporter
import export.BookExportViewModel
import file.FileManageViewModel as FileManagerViewModel
import files.FileConstants as FilePickerDialog
import file.FileNode as FolderBrowserViewModel
import data.appDb
import helper.HttpTtsCache
import info.BookInfoViewModel
import io.legado.app.data.entities.BaseSource
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.HttpTTS
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.model.jsSource.JsSourceEngine
import io.legado.app.ui.book.read.ReadMenu
import io.legado.app.ui.browser.WebViewActivity
import io.legado.app.ui.file.HandleFileActivity
import imageloader.ImageStreamFetcher
import java.io.ByteArrayInputStream
import java.io.InputStream
import io.legado.app.ui.config.BottomBarSkinAssignActivity
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import jj.MenuBinding as ReadMenuBinding
import login.SourceLoginPresenter as SourceLoginDialog
import login.SourceLoginPresenter
import login.SourceLoginViewModel
import okio.Pipe
import okio.buffer
import read.ReadBookViewModel
import reader.ReaderViewModel
import rhino.RhinoContexts
import sourcecache.SourceVariables
import speak.TtsImportFragment
import splitties.init.appCtx
import ui.HttpTtsViewModel as HttpTtsEditViewModel
import utils.ContentHelper
import utils.FileDoc
import utils.FileExtensions
import utils.GSON
import utils.IoUtils
import utils.list
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.shp.novelassistant.R
import fi.iki.elonen.NanoWSD.WebSocketFrame
import fi.iki.elonen.NanoWSD.WebSocketFrame.CloseCode
import kotlinx.coroutines.Dispatchers
import session.PendingReply
import session.SyncSession
import splitties.init.appCtx
import utils.StringExtensions
import web.AuthWebSocket

// App half of a file R8 merged over many suspend lambdas (their kinds are those of the
// TaskCoroutine block in TaskCoroutineBlock.kt): a skin staged for editing (0) and the assign
// screen's previews (1), JSON written into a pipe (2), a local book's file size (3), a source's script run (4), a book's new chapter list stored for the reader (14) or through a reader's view model (18), a source's login info stored for its login form (20), a book found by
// its url for the book info page (5), a block awaited on the caller's interceptor
// (7), a value read back in a context (8), the online engine edit dialog's load (24) and save (25),
// the file picker's and the file manager's folder listings (10, 12) and a new folder (11), a
// blocking block run interruptibly (22), a screen orientation set by name (26) and a request handed
// to its API handler (27), a picked file's online engines imported (23) and the books exported
// as JSON (29), a video url set up in the player (9), the file chooser's picker (13), the reading
// chapter fetched again and reopened (15), a folder browse's entries listed again (16), a source's
// image decoded for its fetcher (17), the reader menu's chapter page opened in the web view
// (19), the login screen's source, book and chapter taken from its intent (21), the web service
// sync socket's login (6) and its session's answer (28).

suspend fun loadSkinFromPath(
    sourcePath: String,
    importedSkinDir: AtomicReference<String?>
): Result<String> {
    // runCatching turns every failure, including the error() and require() messages below, into a
    // failed Result. The catch further down deletes the partial import and rethrows, so the Result
    // keeps the original exception.
    val result = runCatching {
        // A path that resolves to null or to a plain file both end as "skin not found".
        val sourceDir = SkinFileUtils.resolveSkinDir(sourcePath)?.takeIf { it.isDirectory }
            ?: error("skin not found")
        // The import directory exists before any copy, so a failure partway leaves copied files
        // behind until the catch block removes them.
        val importDir = SkinFileUtils.createImportDir()
        try {
            // The running byte total spans all files and is checked after each one is added. With
            // three 12 MiB images, the third brings the total to 36 MiB, above 33,554,432 bytes,
            // and the import fails after two files were already copied.
            var total = 0L
            SkinFileUtils.listSkinFiles(sourceDir).forEach { file ->
                require(SkinFileUtils.isImage(file)) { "invalid image" }
                total += file.length()
                require(total <= 32L * 1024 * 1024) { "skin too large" }
                // With overwrite false, an existing target name makes copyTo throw, which also
                // fails and cleans up the import.
                file.copyTo(File(importDir, file.name), false)
            }
            // A directory in which every file copied can still be rejected when no images are
            // found in it afterwards.
            require(SkinFileUtils.listImages(importDir).isNotEmpty()) { "no images" }
            // The Result carries only the directory name, not its full path.
            importDir.name
        } catch (error: Throwable) {
            importDir.deleteRecursively()
            throw error
        }
    }
    // Stores the name on success and null on any failure, so a failed import clears an earlier
    // value.
    importedSkinDir.set(result.getOrNull())
    return result
}

/**
 * Files whose bitmap decodes to null at the activity's thumbnail size are dropped, so the map can
 * hold fewer entries than the input list.
 */
suspend fun loadSkinPreviews(
    files: List<File>,
    activity: BottomBarSkinAssignActivity
): Map<File, Bitmap> {
    return files.mapNotNull { file ->
        SkinFileUtils.decodeBitmap(file, activity.thumbnailSize)?.let { bitmap -> file to bitmap }
    }.toMap()
}

suspend fun restoreTtsFromBundle(viewModel: HttpTtsEditViewModel, data: Bundle?): HttpTTS? {
    // Loads only while the view model has no id yet, so a later call returns null and leaves
    // httpTts as it is.
    if (viewModel.id == null) {
        // getLong yields 0 for an absent key, and a null bundle yields null; both count as "no
        // engine to restore".
        val id = data?.getLong("id")
        if (id != null && id != 0L) {
            viewModel.id = id
            // The id is stored even when no row matches, leaving httpTts null.
            val httpTTS = appDb.httpTTSDao.get(id)
            viewModel.httpTts = httpTTS
            return httpTTS
        }
    }
    return null
}

suspend fun saveHttpTts(oldTTSBook: HttpTTS?, newTTSBook: HttpTTS) {
    // Only one cleanup runs. If both jsLib and key changed, only the old jsLib is cleared and the
    // old key's variables stay.
    if (oldTTSBook != null) {
        if (oldTTSBook.jsLib != newTTSBook.jsLib) {
            JsLibs.clear(oldTTSBook.jsLib)
        } else if (oldTTSBook.key != newTTSBook.key) {
            SourceVariables.remove(oldTTSBook.key)
        }
    }

    // The engine is saved first, then its cache entry under the new key is dropped so the next use
    // does not read stale data.
    appDb.httpTTSDao.insert(newTTSBook)
    HttpTtsCache.entries.remove(newTTSBook.key)
    // The active engine is compared as a string with the id; only when the edited engine is the
    // current one is it prepared again.
    if (CurrentBook.currentEngine() == newTTSBook.id.toString()) {
        CurrentBook.prepare()
    }
}

suspend fun writeJsonToPipe(pipe: Pipe, data: Ref.ObjectRef<Any?>) {
    // Closing the writer through use also closes the pipe's sink, which ends the stream for
    // whoever reads the pipe's source. The data is written as UTF-8 text through an 8192-character
    // buffer.
    BufferedWriter(
        OutputStreamWriter(pipe.sink.buffer().outputStream(), Charsets.UTF_8),
        8192
    ).use { writer ->
        GSON.toJson(data.element, writer)
    }
}

// Runs the block on the caller's interceptor and blocks until it has produced a result
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
suspend fun <T> awaitDeferredResult(block: suspend CoroutineScope.() -> T): T = coroutineScope {
    // The !! throws when the caller's context has no interceptor.
    val interceptor = coroutineContext[ContinuationInterceptor]!!
    val deferred = CompletableDeferred<T>()
    // UNDISPATCHED runs the block on the current thread until its first suspension. GlobalScope
    // keeps the launched coroutine outside this coroutineScope, so cancelling the caller does not
    // cancel it.
    GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
        deferred.complete(block())
    }
    // runBlocking parks the calling thread on the interceptor until await returns. An interrupt
    // surfaces as InterruptedException, and the loop retries while the result is still missing.
    while (!deferred.isCompleted) {
        try {
            return@coroutineScope runBlocking(interceptor) { deferred.await() }
        } catch (e: InterruptedException) {
            continue
        }
    }
    // Reached only when the deferred completed between an interrupt and the next loop check.
    deferred.getCompleted()
}

suspend fun wrapInContext(value: Any?, context: CoroutineContext): () -> Any? {
    // Nothing runs here. The returned function blocks its caller each time it is invoked, switches
    // to the given context and yields the captured value.
    val task: suspend CoroutineScope.() -> Any? = { withContext(context) { value } }
    return { runBlocking(block = task) }
}

suspend fun refreshChapters(
    bookChapters: Pair<Book, List<BookChapter>>,
    viewModel: ReadBookViewModel
) {
    // Hands the book and its new chapter list to the reading view model with an empty completion
    // callback.
    viewModel.updateChapters(bookChapters.first, bookChapters.second) {}
}

suspend fun refreshReaderChapters(
    bookChapters: Pair<Book, List<BookChapter>>,
    viewModel: ReaderViewModel
) {
    // Same hand-off as refreshChapters, but to the reader view model.
    viewModel.updateChapters(bookChapters.first, bookChapters.second) {}
}

suspend fun saveLoginInfo(dialog: SourceLoginDialog, loginInfo: String): Boolean {
    // The Boolean is whatever the dialog's source reports from putLoginInfo.
    return dialog.source.putLoginInfo(loginInfo)
}

suspend fun <T> runBlockingGuarded(block: () -> T): T {
    // The block runs on the current dispatcher. Cancelling the coroutine interrupts the thread,
    // and the resulting InterruptedException becomes a CancellationException.
    return runInterruptible(block = block)
}

suspend fun setOrientation(activity: Activity, value: String) {
    // "portrait" and "portrait-primary" both give fixed portrait. "landscape" follows the sensor
    // between both landscapes, while "landscape-primary" is fixed. Unknown names, and
    // "unspecified", leave the orientation unspecified.
    activity.requestedOrientation = when (value) {
        "unspecified" -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        "portrait-primary" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        "landscape-secondary" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        "any" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        "landscape" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        "landscape-primary" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        "portrait-secondary" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

suspend fun listFolderFiles(
    folder: File?,
    rootPath: FolderBrowserViewModel
): List<File>? = when {
    // A null folder gives an empty list, while an unreadable root gives null because listFiles
    // returns null.
    folder == null -> emptyList()
    // Sorting puts directories first because false sorts before true, then orders by name.
    // Children b.txt, c/ and a/ come out as a/, c/, b.txt.
    folder == rootPath.rootFolder -> folder.listFiles()?.sortedWith(
        compareBy<File>({ !it.isDirectory }, { it.name })
    )

    else -> arrayListOf(folder).also { list ->
        folder.listFiles()?.let { files ->
            list.addAll(files.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name })))
        }
    }
}

/**
 * Returns null after reporting an error when there is no current folder or the name is rejected.
 * Otherwise it returns mkdir's result, which is false if the folder already exists or cannot be
 * made.
 */
suspend fun createFolder(name: String, currentPath: FileManagerViewModel): Boolean? {
    val parent = currentPath.currentFolder
    if (parent == null) {
        ErrorReporter.report("父文件夹不存在")
        return null
    }
    val newFile = File(parent, name)
    // The folder is created only when FileExtensions.isInside accepts the new file as lying under
    // the current folder.
    if (FileExtensions.isInside(newFile, parent)) {
        return newFile.mkdir()
    }
    ErrorReporter.report("非法文件名")
    return null
}

suspend fun listFolderFilesAlt(
    folder: File?,
    rootPath: FileManagerViewModel
): List<File>? = when {
    // Same null, root and sub-folder cases and sort order as listFolderFiles, but read from the
    // file manager's root.
    folder == null -> emptyList()
    folder == rootPath.rootFolder -> folder.listFiles()?.sortedWith(
        compareBy<File>({ !it.isDirectory }, { it.name })
    )

    else -> arrayListOf(folder).also { list ->
        folder.listFiles()?.let { files ->
            list.addAll(files.sortedWith(compareBy<File>({ !it.isDirectory }, { it.name })))
        }
    }
}

suspend fun handleRequest(handler: ApiHandler, argument: String): Any? {
    // Returns whatever the handler produces for the argument, unchanged.
    return handler.handle(argument)
}

suspend fun addBookSize(book: Book, sizes: Ref.ObjectRef<List<String>>) {
    // A failed size lookup counts as 0. If the coroutine has been cancelled, ensureActive throws
    // CancellationException instead.
    val size = try {
        FileExtensions.fileDocOf(false, LocalBookFiles.uriOf(book)).size
    } catch (e: Exception) {
        coroutineContext.ensureActive()
        0L
    }
    // Only a positive size is appended, so empty or unreadable books add nothing.
    if (size > 0L) {
        // The list is copied into a new mutable list and the reference replaced before adding, so
        // a previous holder of the old list does not see the addition.
        val list = sizes.element.toMutableList()
        sizes.element = list
        list.add(FileExtensions.formatSize(size))
    }
}

suspend fun evalSourceScript(source: BookSource, js: String): Any? {
    // The full context is captured here because the Rhino context below receives a copy without
    // the dispatcher, while evalToResult needs the original.
    val context = coroutineContext
    // Scripts see the caller's coroutine context without its dispatcher
    val rhinoContext = RhinoContexts.enter()
    val previousContext = rhinoContext.coroutineContext
    rhinoContext.coroutineContext = coroutineContext.minusKey(ContinuationInterceptor)
    val result = try {
        source.evalJS(js)
    } finally {
        // Restoring in finally means a throwing evalJS still leaves the Rhino context as it was
        // and exits it.
        rhinoContext.coroutineContext = previousContext
        RhinoContexts.exit()
    }
    // The raw script result is converted with the caller's complete context.
    return JsSourceEngine.evalToResult(result, context)
}

suspend fun findBookByUrl(bookUrl: String, viewModel: BookInfoViewModel): Unit? {
    // The book field is overwritten even when nothing is found, clearing any earlier book.
    val foundBook = appDb.bookDao.getBookByUrl(bookUrl)
    viewModel.book = foundBook
    if (foundBook != null) {
        // postValue delivers the book to observers on the main thread, so this can run in the
        // background.
        viewModel.bookData.postValue(foundBook)
        return Unit
    }
    return null
}

/**
 * A null list reports an error and returns null. Otherwise any old books.json in filesDir is
 * deleted and rewritten as an array of objects holding name, author and display intro.
 */
suspend fun writeBooksJson(books: List<Book>?, localBook: BookExportViewModel): File? {
    return if (books != null) {
        val path = "${localBook.context.filesDir}/books.json"
        IoUtils.delete(path)
        val file = IoUtils.createFile(path)
        FileOutputStream(file).use { outputStream ->
            val writer = JsonWriter(OutputStreamWriter(outputStream, "UTF-8"))
            writer.setIndent("  ")
            writer.beginArray()
            for (book in books) {
                val map = HashMap<String, String?>()
                map["name"] = book.name
                map["author"] = book.author
                map["intro"] = book.getDisplayIntro()
                // Each map is serialized through the shared JsonWriter, so every book becomes one
                // element of the array started above.
                GSON.toJson(map, map.javaClass, writer)
            }
            writer.endArray()
            // Closing the JsonWriter explicitly flushes the buffered text before use closes the
            // file stream.
            writer.close()
        }
        file
    } else {
        ErrorReporter.report("书籍不能为空")
        null
    }
}

suspend fun openUri(d: TtsImportFragment, uri: Uri) {
    // Reads the whole text behind the uri and passes it to the fragment's import.
    d.importText(ContentHelper.readText(d.requireContext(), uri))
}

suspend fun openExoPlayer(gsyVideoPlayer: GSYBaseVideoPlayer, analyzeUrl: AnalyzeUrl) {
    // Headers are set before setUp, so the request that setUp prepares can carry them.
    gsyVideoPlayer.setMapHeadData(analyzeUrl.headerMap)
    val url = analyzeUrl.url
    // Caching is enabled, with cached data kept in an "exoplayer" folder under the cache
    // directory.
    gsyVideoPlayer.setUp(
        url, true,
        File(BatchDelayReporter.getCacheDir(appCtx), "exoplayer"),
        VideoPlay.videoTitle
    )
    // Playback starts at once only when autoplay is on; otherwise the player stays set up and
    // idle.
    if (VideoPlay.autoPlay()) {
        gsyVideoPlayer.startPlayLogic()
    }
}

suspend fun pickPermissions(c: HandleFileActivity, permission: Array<String>) {
    // Shows the picker on the activity's fragment manager with the requested permissions.
    FilePickerDialog.show(c.supportFragmentManager, 1, permission)
}

/**
 * Returns null without saving or reopening when the current chapter index has no row for this
 * book.
 */
suspend fun loadChapterContent(book: Book, viewModel: ReadBookViewModel): Unit? {
    val bookChapter =
        appDb.chapterDao.getChapter(ReadBookController.durChapterIndex, book.bookUrl) ?: return null
    BookHelp.saveContent(book, bookChapter)
    // Reopens at the controller's current index and position, so the reading spot is kept after
    // the content is saved again.
    viewModel.openChapter(ReadBookController.durChapterIndex, ReadBookController.durChapterPos, null)
    return Unit
}

suspend fun buildSearchResults(
    doc: FileDoc,
    viewModel: FileBrowseViewModel
): Any? {
    // Only entries that pass isVisible are listed, and a failed listing becomes an empty list.
    val files = doc.list { viewModel.isVisible(it) } ?: ArrayList()
    // The view model receives the new listing together with the items currently selected, so the
    // selection can be carried over.
    return viewModel.submitResult(
        files,
        viewModel.items().filter { viewModel.isSelected(it) }
    )
}

suspend fun readStream(scope: CoroutineScope, fetcher: ImageStreamFetcher) {
    // Scripts see the caller's coroutine context without its dispatcher
    val rhinoContext = RhinoContexts.enter()
    val previousContext = rhinoContext.coroutineContext
    rhinoContext.coroutineContext = scope.coroutineContext.minusKey(ContinuationInterceptor)
    var stream: InputStream? = null
    try {
        // With useBytes set, the whole body is read into memory before decoding. Otherwise the
        // body is decoded as a stream.
        if (fetcher.useBytes) {
            val url = fetcher.url.toStringUrl()
            // A null response body throws here, and onDataReady is then never called.
            val bytes = fetcher.responseBody!!.bytes()
            val decoded = IoUtils.decodeImageBytes(url, bytes, fetcher.source, ReadBookController.book)
            // A null decode leaves stream null, and onDataReady is still called with null.
            if (decoded != null) {
                stream = ByteArrayInputStream(decoded)
            }
        } else {
            val url = fetcher.analyzedUrl.url
            stream = IoUtils.decodeImageStream(
                url,
                fetcher.responseBody!!.byteStream(),
                fetcher.source
            )
        }
    } finally {
        // The context is restored and exited before onDataReady, so the callback runs outside the
        // Rhino context.
        rhinoContext.coroutineContext = previousContext
        RhinoContexts.exit()
    }
    fetcher.onDataReady(stream)
}

suspend fun openWebView(readMenu: ReadMenu, binding: ReadMenuBinding) {
    val context = readMenu.context
    val intent = Intent(context, WebViewActivity::class.java)
    // NEW_TASK lets startActivity work even if the menu's context is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val url = binding.tvUrl.text.toString()
    val webBook = ReadBookController.bookSource
    intent.putExtra("title", binding.tvTitle.text)
    intent.putExtra("url", url)
    intent.putExtra("sourceOrigin", webBook?.bookSourceUrl)
    intent.putExtra("sourceName", webBook?.bookSourceName)
    // With no current source, sourceType and both source extras are null.
    val sourceType: Int? = webBook?.let { SourceExtensions.sourceType(it) }
    intent.putExtra("sourceType", sourceType)
    context.startActivity(intent)
}

suspend fun applyIntentSource(
    viewModel: SourceLoginViewModel,
    intent: Intent
): BaseSource? {
    // A missing extra gives 0, which falls through to the key and type lookup.
    val bookType = intent.getIntExtra("bookType", 0)
    viewModel.bookType = bookType
    when (bookType) {
        4 -> {
            viewModel.source = VideoPlay.source
            viewModel.book = VideoPlay.book
            viewModel.chapter = VideoPlay.chapter
        }

        8 -> {
            viewModel.source = ReadBookController.bookSource
            val book = ReadBookController.book
            // Without a current book the chapter is left unchanged.
            if (book != null) {
                viewModel.chapter =
                    appDb.chapterDao.getChapter(ReadBookController.durChapterIndex, book.bookUrl)
            }
            viewModel.book = book
        }

        32 -> {
            viewModel.source = AudioPlay.bookSource
            viewModel.book = AudioPlay.book
            viewModel.chapter = AudioPlay.durChapter
        }

        else -> {
            // Without a key, an error is reported and null is returned before the source, headers
            // or login info are set.
            val key = intent.getStringExtra("key")
            if (key == null) {
                ErrorReporter.report("没有参数")
                return null
            }
            // For "httpTts" the key must parse as a Long, otherwise toLong throws. Any unknown
            // type leaves the source null.
            viewModel.source = when (intent.getStringExtra("type")) {
                "bookSource" -> appDb.bookSourceDao.getBookSource(key)
                "rssSource" -> appDb.rssSourceDao.getRssSourceByUrl(key)
                "httpTts" -> appDb.httpTTSDao.get(key.toLong())
                "autoTask" -> AutoTask.getRule(key)?.let { rule -> AutoTask.toSource(rule) }
                else -> null
            }
            // The bookshelf is checked first, and the book is built from a search result only when
            // no shelf entry exists.
            viewModel.book = intent.getStringExtra("bookUrl")?.let { bookUrl ->
                appDb.bookDao.getBookByUrl(bookUrl)
                    ?: appDb.searchBookDao.getSearchBook(bookUrl)?.toBook()
            }
        }
    }

    // Scripts see the caller's coroutine context without its dispatcher
    val rhinoContext = RhinoContexts.enter()
    val previousContext = rhinoContext.coroutineContext
    rhinoContext.coroutineContext = coroutineContext.minusKey(ContinuationInterceptor)
    val headerMap = try {
        // A null source yields an empty header map.
        viewModel.source?.getHeaderMap(true) ?: emptyMap()
    } finally {
        rhinoContext.coroutineContext = previousContext
        RhinoContexts.exit()
    }
    viewModel.headerMap = headerMap
    // When there is no source or no stored info, the login info becomes an empty LinkedHashMap.
    viewModel.loginInfo = viewModel.source?.let { SourceLoginPresenter.storedLoginInfo(it) }
        ?: LinkedHashMap()
    return viewModel.source
}

suspend fun validateLogin(socket: AuthWebSocket, frame: WebSocketFrame) {
    try {
        // Once the socket is authorized, later frames are ignored here.
        if (socket.isAuthorized) return
        if (!StringExtensions.isJsonObject(frame.textPayload)) {
            socket.close(CloseCode.PolicyViolation, "认证数据格式错误", false)
            return
        }
        val json = frame.textPayload
        val loginMap = runCatching {
            if (json == null) {
                throw JsonSyntaxException("解析字符串为空")
            }
            val type = object : TypeToken<Map<String, String>>() {}.type
            // Payloads that fail to parse, or arrive as null, become null through runCatching and
            // close the socket below.
            GSON.fromJson<Any>(json, type) as Map<String, String>
        }.getOrNull()
        if (loginMap == null) {
            socket.close(CloseCode.PolicyViolation, "认证数据格式错误", false)
            return
        }
        val bookKey = loginMap["key"]
        // A missing or blank key sends a message, then closes with the socket's own close code and
        // reason.
        if (bookKey.isNullOrBlank()) {
            socket.send(appCtx.getString(R.string.cannot_empty))
            socket.close(socket.closeCode, socket.closeReason, false)
            return
        }
        // The authorized flag is set before onAuthorized and the sync session start, so frames
        // arriving meanwhile take the early return.
        socket.isAuthorized = true
        socket.launch(Dispatchers.IO) {
            socket.onAuthorized()
        }
        SyncSession(socket, socket).also { socket.syncSession = it }
            .start(System.currentTimeMillis(), bookKey)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops. The handler below covers every
        // other error.
        throw e
    } catch (e: Throwable) {
        // Other failures revoke authorization and try to close with an internal-error code; a
        // failing close is swallowed.
        socket.isAuthorized = false
        runCatching { socket.close(CloseCode.InternalServerError, e.localizedMessage ?: "", false) }
    }
}

suspend fun runBoundedCounter(con: PendingReply, session: SyncSession) {
    val timer = session.timer
    // Locking on the reply means only one caller can pass the check. The done flag makes the
    // callback fire at most once, and only after the reply is ready.
    synchronized(con) {
        if (con.ready && !con.done) {
            con.done = true
            // The session timer is cancelled before the callback runs with 0 and the stored
            // payload.
            timer.cancel()
            con.callback.invoke(0, con.payload)
        }
    }
}
