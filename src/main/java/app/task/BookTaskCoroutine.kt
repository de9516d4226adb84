/*
 * Runs one of many small suspend jobs picked by caseIndex for book, reader, web-debug, login and
 * search code, reading its inputs from the receiver and three untyped slots. Most cases hand their
 * blocking work to Dispatchers.IO and their UI work to Dispatchers.Main through withContext,
 * wrapping task objects with scopeBlock. Some cases build further instances of this class: case 9
 * launches case 10 as its keepalive, and case 25 invokes another instance after a first block.
 * Cases 23 and 28 build a flow that searches every search source concurrently and feeds each
 * result to a listener or a view model.
 */
package app.task

import actions.ActionTask
import android.content.Intent
import emitters.ChapterEmitter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import model.QueuedTask
import model.SignalPredicate
import model.TaskRegistry
import android.text.Spanned
import android.view.textclassifier.TextClassifier
import app.book.coroutine.ImageUtils
import markdown.MarkdownRenderer
import textdialog.TextDialog
import textdialog.TextDialogAction
import content.ContentHandler
import kotlinx.coroutines.withTimeout
import model.RequestCallback
import network.IoRequestTask
import android.net.Uri
import app.autotask.AutoTaskImportDialog
import app.book.coroutine.FragmentUtils
import app.book.coroutine.PreferenceSaver
import app.lambda.ReadBookController
import http.UrlRequest
import io.legado.app.data.entities.AutoTaskRule
import io.legado.app.data.entities.DictRule
import io.legado.app.help.http.StrResponse
import io.legado.app.model.analyzeRule.AnalyzeRule
import io.legado.app.ui.autoTask.AutoTaskEditActivity
import reader.ChapterTitleTask
import reader.ChapterTitleView
import utils.FileDocUtils
import utils.FileExtensions
import app.book.coroutine.JsonUtils
import app.callback.ErrorHandler
import app.book.coroutine.ToastUtils
import app.log.AppLog
import app.task2.BookUtils
import io.legado.app.model.remote.RemoteBook
import localbook.LocalBook
import remote.AppWebDav
import viewmodel.BookInfoViewModel
import com.shp.novelassistant.R
import bookhelp.BookHelp
import io.legado.app.data.entities.BaseSource
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import kotlin.coroutines.ContinuationInterceptor
import kotlin.jvm.internal.Ref
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import login.LoginScriptBindings
import login.LoginUiTask
import login.SourceLoginPresenter
import io.legado.app.ui.book.info.BookInfoActivity
import sourceedit.SourceIoTask
import bookinfo.BookInfoIoTask
import variable.VariableDialog
import rhino.RhinoContexts
import remote.JsEvaluator
import rpclog.SuspendProvider
import webbook.WebBook
import app.lambda.AutoTaskManager as RssDebugChannel
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import data.appDb
import fi.iki.elonen.NanoWSD.WebSocketFrame
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.init.appCtx
import web.DebugWebSocket
import actions.StartAction
import config.AppConfig
import emitters.SourceFlowBlock
import flows.FlowStep
import read.ReadBookViewModel as BookRepository
import app.reader2.ErrorToastHandler
import search.SourceFlow
import searchflow.SearchCatchAction
import searchtasks.SearchCompleteAction
import searchtasks.SearchErrorAction
import searchtasks.SearchListener
import searchtasks.SourceSearchTask
import searchui.SearchCollectAction
import searchui.SearchStartAction
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

// The lambda classes built here are plain function objects; this casts them to the block type the coroutine builders take.
@Suppress("UNCHECKED_CAST")
private fun <T> scopeBlock(block: Any): suspend CoroutineScope.() -> T =
    block as suspend CoroutineScope.() -> T

/**
 * One suspend function object whose behaviour is chosen by caseIndex. The three argument slots
 * hold different types in each case, so a caller must fill them exactly as that case casts them,
 * or a ClassCastException is thrown on invoke. Built here: 1 (the book's auto-task rule: its editor,
 * or the import dialog offering a new one), 2 and 3 (the book's and its source's variable in a variable
 * dialog), 4 (a book's origin check: a WebDav book's file is downloaded again when it changed), 5 (a
 * text dialog's markdown rendered), 6 (a dictionary rule's button), 8-10 (the web service's RSS debug socket: its keepalive and the
 * debug start), 11 (stores a provider's value in a reference), 12 (completes a deferred with a block's result), 13 (reads a url on IO for a callback), 14
 * (caches a chapter's text), 15 and 16 (the job registry's poll and a job's run), 17 (a chapter's values
 * numbered), 18 and 19 (a source's event callbacks), 20 (runs a script), 21 (runs an error handler's
 * block), 22 (a JSON POST for a rule), 24 (saves a book's image into a picked folder), 25 (runs two
 * blocks in turn), 23 (searches the sources for a book by name and author for a listener), 27
 * (stores a chapter and has its title shown again), 28 (the reader's automatic source change: the
 * first other source whose book by that name and author has chapters) and any index above 28, the
 * source login form's OK; the other cases wait in
 * pending/app/task/BookTaskCoroutine.kt and throw IllegalStateException here.
 */
@Suppress("UNCHECKED_CAST")
class BookTaskCoroutine(
    private val caseIndex: Int,
    var firstArg: Any?,
    var secondArg: Any?,
    var thirdArg: Any?
) : suspend (Any?) -> Any? {

    override suspend fun invoke(receiver: Any?): Any? {
        when (caseIndex) {
            12 -> {
                // firstArg is the deferred to settle, and secondArg is the block that is run with
                // this call's receiver.
                val deferred = firstArg as CompletableDeferred<Any?>
                val block = secondArg as suspend (Any?) -> Any?
                val result = runCatching { block(receiver) }
                // runCatching catches every Throwable, including cancellation, so the deferred is
                // always settled, either with the value or with the error.
                val error = result.exceptionOrNull()
                if (error == null) {
                    deferred.complete(result.getOrNull())
                } else {
                    deferred.completeExceptionally(error)
                }
                return Unit
            }
            14 -> {
                val book = firstArg as Book
                val chapter = receiver as BookChapter
                // A chapter whose content is already cached is left as it is, so repeated calls do
                // not fetch again.
                if (BookHelp.hasContent(book, chapter)) {
                    return Unit
                }
                WebBook.getContent(secondArg as BookSource, book, chapter, null)
                // The content is checked again after fetching. When the fetch stored nothing, this
                // throws IllegalStateException naming the book, or its bookUrl when the name is
                // blank, together with the chapter title.
                check(BookHelp.hasContent(book, chapter)) {
                    "Failed to cache ${book.name.ifBlank { book.bookUrl }}: ${chapter.title}"
                }
                return Unit
            }
            2 -> {
                val activity = secondArg as BookInfoActivity
                val source = activity.viewModel.bookSource
                if (source == null) {
                    ToastUtils.toast(activity, "\u4e66\u6e90\u4e0d\u5b58\u5728", 0)
                    return Unit
                }
                // getBook returning null ends the case silently, without a toast.
                val book = activity.viewModel.getBook(true) ?: return Unit
                // The book's current variable is read on IO before the dialog opens. The dialog is
                // keyed by bookUrl.
                val variable = withContext(Dispatchers.IO, scopeBlock<String>(BookInfoIoTask(book, null, 7)))
                val displayVariableComment =
                    source.getDisplayVariableComment("\u4e66\u7c4d\u53d8\u91cf\u53ef\u5728js\u4e2d\u901a\u8fc7book.getVariable(\"custom\")\u83b7\u53d6")
                FragmentUtils.showDialogFragment(
                    activity,
                    VariableDialog(
                        activity.getString(R.string.set_book_variable),
                        book.bookUrl,
                        variable,
                        displayVariableComment
                    )
                )
                return Unit
            }
            3 -> {
                val activity = secondArg as BookInfoActivity
                val source = activity.viewModel.bookSource
                if (source == null) {
                    ToastUtils.toast(activity, "\u4e66\u6e90\u4e0d\u5b58\u5728", 0)
                    return Unit
                }
                val comment =
                    source.getDisplayVariableComment("\u6e90\u53d8\u91cf\u53ef\u5728js\u4e2d\u901a\u8fc7source.getVariable()\u83b7\u53d6")
                // Same flow as case 2, except that the dialog is keyed by the source's key and
                // shows the source variable.
                val variable = withContext(Dispatchers.IO, scopeBlock<String>(SourceIoTask(source, null, 1)))
                FragmentUtils.showDialogFragment(
                    activity,
                    VariableDialog(activity.getString(R.string.set_source_variable), source.key, variable, comment)
                )
                return Unit
            }
            4 -> {
                val book = thirdArg as Book
                // For a book that is not local, the only work is to copy the current source's name
                // into originName when it differs.
                if (!BookUtils.isLocal(book)) {
                    val source = (secondArg as BookInfoViewModel).bookSource
                    if (source == null || book.originName == source.bookSourceName) {
                        return Unit
                    }
                    book.originName = source.bookSourceName
                    return Unit
                }
                // tocUrl is cleared for every local book, whether or not it came from WebDav.
                book.tocUrl = ""
                // The origin prefix is 8 characters long, so for example "webDav::books/a.epub"
                // gives the remote path "books/a.epub". Any other origin ends the case here.
                val path = if (book.origin.startsWith("webDav::")) book.origin.substring(8) else null
                if (path == null) {
                    return Unit
                }
                // With no WebDav configured, error() throws IllegalStateException.
                val webDav = AppWebDav.bookWebDav ?: error("webDav\u6ca1\u6709\u914d\u7f6e")
                val remoteBook = webDav.getRemoteBook(path) as RemoteBook?
                if (remoteBook == null) {
                    // When the remote file no longer exists, the book is turned back into a plain
                    // local book.
                    book.origin = "loc_book"
                } else if (remoteBook.lastModify > book.lastCheckTime) {
                    // lastCheckTime advances only when the refresh succeeds, so a failed refresh
                    // is tried again on the next check.
                    if (LocalBook.refresh(book)) {
                        book.lastCheckTime = remoteBook.lastModify
                    }
                }
                return Unit
            }
            8 -> {
                val socket = secondArg as DebugWebSocket
                runCatching {
                    while (socket.isDebugActive && socket.isOpen) {
                        // The keepalive sends one ping every 30 seconds. It stops once debugging
                        // ends or the socket closes, and isOpen is checked again after the wait.
                        delay(30000L)
                        if (socket.isOpen) {
                            socket.sendFrame(WebSocketFrame(WebSocketFrame.OpCode.Ping, true, "ping".toByteArray()))
                        }
                    }
                }.onFailure {
                    // Cancellation is rethrown after cancelDebug, so the surrounding job can still
                    // cancel. Other errors close the socket, and any failure while closing is
                    // ignored.
                    socket.cancelDebug()
                    if (it is CancellationException) {
                        throw it
                    }
                    try {
                        socket.close(
                            WebSocketFrame.CloseCode.InternalServerError,
                            "\u8c03\u8bd5\u8fde\u63a5\u5f02\u5e38",
                            false
                        )
                    } catch (ignored: Throwable) {
                    }
                }
                return Unit
            }
            9 -> {
                val scope = receiver as CoroutineScope
                val socket = firstArg as DebugWebSocket
                val frame = secondArg as WebSocketFrame
                runCatching {
                    // Once a debug session is active, further frames on this socket are ignored.
                    if (socket.isDebugActive) {
                        return@runCatching
                    }
                    if (!ToastUtils.isJson(frame.textPayload)) {
                        socket.close(
                            WebSocketFrame.CloseCode.PolicyViolation,
                            "\u8ba4\u8bc1\u6570\u636e\u683c\u5f0f\u9519\u8bef",
                            false
                        )
                        return@runCatching
                    }
                    val gson = JsonUtils.compactMapper()
                    val json = frame.textPayload
                    // A null payload, malformed JSON and a wrong shape all end up as a null map,
                    // which leads to the policy-violation close below.
                    val map = runCatching {
                        if (json == null) {
                            throw JsonSyntaxException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                        }
                        val type: Type = object : TypeToken<Map<String, String>>() {}.type
                        gson.fromJson<Any?>(json, type) as Map<String, String>
                    }.getOrNull()
                    if (map != null) {
                        val tag = map["tag"]
                        // Each refusal sends a reason first and then closes normally, so the
                        // client sees why debugging did not start.
                        if (tag == null || tag.isBlank()) {
                            socket.send(appCtx.getString(R.string.cannot_empty))
                            socket.close(WebSocketFrame.CloseCode.NormalClosure, "\u8c03\u8bd5\u7ed3\u675f", false)
                            return@runCatching
                        }
                        val source = appDb.rssSourceDao.getRssSourceByUrl(tag)
                        if (source == null) {
                            socket.send("\u8ba2\u9605\u6e90\u4e0d\u5b58\u5728")
                            socket.close(WebSocketFrame.CloseCode.NormalClosure, "\u8c03\u8bd5\u7ed3\u675f", false)
                            return@runCatching
                        }
                        // tryAcquire lets only one socket hold the debug channel. A second client
                        // is refused until the channel is released.
                        if (!RssDebugChannel.tryAcquire(socket)) {
                            socket.send("\u8c03\u8bd5\u901a\u9053\u5360\u7528\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                            socket.close(WebSocketFrame.CloseCode.NormalClosure, "\u8c03\u8bd5\u7ed3\u675f", false)
                            return@runCatching
                        }
                        // The flag is set before the keepalive is launched, because the keepalive
                        // loop exits at once when it finds isDebugActive false.
                        socket.isDebugActive = true
                        socket.launch(
                            Dispatchers.IO,
                            block = scopeBlock<Unit>(BookTaskCoroutine(10, null, socket, null))
                        )
                        // startDebug runs in the scope passed in as the receiver, while the
                        // keepalive runs separately on IO in the socket's own scope.
                        RssDebugChannel.startDebug(scope, source)
                    } else {
                        socket.close(
                            WebSocketFrame.CloseCode.PolicyViolation,
                            "\u8ba4\u8bc1\u6570\u636e\u683c\u5f0f\u9519\u8bef",
                            false
                        )
                    }
                }.onFailure {
                    // Cancellation is rethrown before releaseDebug. Any other failure releases the
                    // channel and closes the socket with an internal-error code.
                    if (it is CancellationException) {
                        throw it
                    }
                    socket.releaseDebug()
                    try {
                        socket.close(WebSocketFrame.CloseCode.InternalServerError, "\u8c03\u8bd5\u5931\u8d25", false)
                    } catch (ignored: Throwable) {
                    }
                }
                return Unit
            }
            10 -> {
                val socket = secondArg as DebugWebSocket
                runCatching {
                    // This is the same 30-second ping loop as case 8, but on failure it calls
                    // releaseDebug, and it does so before rethrowing cancellation.
                    while (socket.isDebugActive && socket.isOpen) {
                        delay(30000L)
                        if (socket.isOpen) {
                            socket.sendFrame(WebSocketFrame(WebSocketFrame.OpCode.Ping, true, "ping".toByteArray()))
                        }
                    }
                }.onFailure {
                    socket.releaseDebug()
                    if (it is CancellationException) {
                        throw it
                    }
                    try {
                        socket.close(
                            WebSocketFrame.CloseCode.InternalServerError,
                            "\u8c03\u8bd5\u8fde\u63a5\u5f02\u5e38",
                            false
                        )
                    } catch (ignored: Throwable) {
                    }
                }
                return Unit
            }
            11 -> {
                // The provider's value is written into the shared reference, where the caller
                // reads it after this call returns.
                val ref = thirdArg as Ref.ObjectRef<Any?>
                ref.element = (secondArg as SuspendProvider).get()
                return Unit
            }
            20 -> {
                // The script's result is returned directly to the caller.
                return JsEvaluator.evaluate(
                    firstArg as String,
                    thirdArg,
                    secondArg as String,
                    JsEvaluator.defaultBindings()
                )
            }
            1 -> {
                // The book's existing rule is looked up on IO. When there is one, its editor opens
                // with the rule id. Otherwise the rule in thirdArg is offered for import as JSON.
                val rule = withContext(
                    Dispatchers.IO,
                    scopeBlock<AutoTaskRule?>(BookInfoIoTask(secondArg as Book, null, 4))
                )
                val activity = firstArg as BookInfoActivity
                if (rule != null) {
                    val intent = Intent(activity, AutoTaskEditActivity::class.java).putExtra("autoTaskId", rule.id)
                    activity.startActivity(intent)
                } else {
                    FragmentUtils.showDialogFragment(
                        activity,
                        AutoTaskImportDialog(JsonUtils.compactMapper().toJson(thirdArg as AutoTaskRule), false)
                    )
                }
                return Unit
            }
            5 -> {
                val dialog = thirdArg as TextDialog
                // The no-op classifier is set on the text view before the rendered text is
                // attached.
                dialog.binding.textView.setTextClassifier(TextClassifier.NO_OP)
                // rendererRef is passed into the IO task, and its element is read as the renderer
                // only after that task returns.
                val rendererRef = Ref.ObjectRef<Any?>()
                // Markdown is parsed on IO, and the result is applied to the view after returning
                // to the caller's context.
                val spanned = withContext(
                    Dispatchers.IO,
                    scopeBlock<Spanned>(ActionTask(rendererRef, dialog, secondArg as String, null, 15))
                )
                ImageUtils.setMarkdown(
                    dialog.binding.textView,
                    rendererRef.element as MarkdownRenderer,
                    spanned,
                    TextDialogAction(dialog, 2)
                )
                return Unit
            }
            6 -> {
                (firstArg as DictRule).buttonClick(thirdArg as String, secondArg as String)
                return Unit
            }
            13 -> {
                // The request runs on IO, and its result is returned as this call's result.
                return withContext(
                    Dispatchers.IO,
                    scopeBlock<Any?>(
                        IoRequestTask(thirdArg as String, secondArg as RequestCallback, firstArg as String, null)
                    )
                )
            }
            15 -> {
                val collector = receiver as FlowCollector<Any?>
                // Each pass emits every registered task that is not running; isRunning is read
                // under the task's own monitor. After each entry, whether running or not, the pass
                // suspends until the registry's signal yields a value that SignalPredicate
                // accepts.
                while (coroutineContext.isActive && TaskRegistry.tasks.isNotEmpty()) {
                    var emitted = false
                    for (entry in TaskRegistry.tasks.entries) {
                        val task = entry.value as QueuedTask
                        val running = synchronized(task) { task.isRunning }
                        if (!running) {
                            collector.emit(task)
                            emitted = true
                        }
                        TaskRegistry.signal.first(SignalPredicate(2, null, 0))
                    }
                    // A pass that emitted nothing waits one second before the next. The loop ends
                    // when the registry is empty or the coroutine is cancelled.
                    if (!emitted) {
                        delay(1000L)
                    }
                }
                return Unit
            }
            16 -> {
                val collector = receiver as FlowCollector<Any?>
                // coroutineScope returns only after the task's block and all of its children
                // finish, so the task is emitted only once its work is done.
                coroutineScope(
                    scopeBlock<Any?>(ActionTask(firstArg as QueuedTask, secondArg as CoroutineContext, null, 17))
                )
                collector.emit(firstArg)
                return Unit
            }
            17 -> {
                val collector = receiver as FlowCollector<Any?>
                (firstArg as Flow<Any?>).collect(ChapterEmitter(collector, Ref.IntRef(), secondArg as BookChapter, 2))
                return Unit
            }
            18 -> {
                val event = "addBookShelf"
                // Each source and book pair receives the addBookShelf event in list order. An
                // empty list does nothing.
                for ((source, book) in secondArg as ArrayList<Pair<BookSource, Book>>) {
                    ContentHandler.handle(event, source, book, null, null)
                }
                return Unit
            }
            19 -> return runSourceCallback()
            21 -> return runFunctionWithState(receiver)
            22 -> return fetchResponseBody()
            24 -> return saveImage()
            25 -> return runInSequence(receiver)
            27 -> return updateChapterTitle()
            23 -> return runListenerSearch()
            28 -> return runRepositorySearch()
            in 0..28 -> throw IllegalStateException("BookTaskCoroutine kind $caseIndex waits in pending/app/task/BookTaskCoroutine.kt")
            else -> {
                // This branch is for every caseIndex above 28: the login form's confirm action.
                // thirdArg is the source, firstArg the entered values and secondArg the dialog.
                val source = thirdArg as BaseSource
                val loginData = firstArg as LinkedHashMap<String, String>
                val dialog = secondArg as SourceLoginPresenter
                // Submitting an empty form clears the stored login info instead of logging in.
                if (loginData.isEmpty()) {
                    source.removeLoginInfo()
                    withContext(Dispatchers.Main, scopeBlock<Any?>(LoginUiTask(dialog, null, 0)))
                } else if (source.putLoginInfo(JsonUtils.compactMapper().toJson(loginData))) {
                    try {
                        val loginJs = dialog.loginJs
                        // A missing or blank login script still counts as a success.
                        if (loginJs != null && !loginJs.isBlank()) {
                            val context = coroutineContext
                            val jsContext = RhinoContexts.enter()
                            val previous = jsContext.coroutineContext
                            // The script runs without the dispatcher of the calling coroutine.
                            jsContext.coroutineContext = context.minusKey(ContinuationInterceptor)
                            try {
                                source.evalJS(
                                    loginJs + "\nif (typeof login=='function'){ login.apply(this); } else { throw('Function login not implements!!!') }",
                                    LoginScriptBindings(dialog, loginData)
                                )
                            } finally {
                                // Restoring the previous context and calling exit in finally keeps
                                // each RhinoContexts.enter paired with an exit, even when the
                                // script throws.
                                jsContext.coroutineContext = previous
                                RhinoContexts.exit()
                            }
                        }
                        dialog.context?.let { ToastUtils.toast(it, R.string.success) }
                        withContext(Dispatchers.Main, scopeBlock<Any?>(LoginUiTask(dialog, null, 1)))
                    } catch (e: Exception) {
                        // A script or UI error is logged and shown as a toast. It does not
                        // propagate to the caller.
                        AppLog.put("\u767b\u5f55\u51fa\u9519\n" + e.localizedMessage, e)
                        dialog.context?.let {
                            ToastUtils.toast(it, "\u767b\u5f55\u51fa\u9519\n" + e.localizedMessage, 0)
                        }
                    }
                }
                return Unit
            }
        }
    }

    private suspend fun runFunctionWithState(receiver: Any?): Any? {
        val coroutineScope = receiver as CoroutineScope
        // The handler's function is called with the receiver scope and secondArg. Its result is
        // discarded.
        val function2 = (firstArg as ErrorHandler).fn as suspend (Any?, Any?) -> Any?
        function2.invoke(coroutineScope, secondArg)
        return Unit
    }

    private suspend fun runSourceCallback(): Any? {
        val me = secondArg as String
        val item = firstArg as BookSource
        runCatching {
            val s = thirdArg as String
            // The callback gets 30 seconds. A timeout is caught by runCatching along with any
            // other error and logged against the source and event, so a failing callback never
            // reaches the caller.
            withTimeout(30000L, scopeBlock<Any?>(ActionTask(item, s, me, null, 18)))
        }.onFailure {
            AppLog.put(
                item.bookSourceName + "\n\u4e66\u6e90\u6267\u884c\u56de\u8c03\u4e8b\u4ef6" + me + "\u51fa\u9519\n"
                        + it.localizedMessage,
                it,
                true
            )
        }
        return Unit
    }

    private suspend fun fetchResponseBody(): Any? {
        val rule = firstArg as AnalyzeRule
        val headerMap = rule.getSource()?.getHeaderMap(true)
        val key = rule.getSource()?.getKey()
        // thirdArg is serialized to JSON as the request body, and secondArg is passed as the
        // request method argument.
        val body = JsonUtils.compactMapper().toJson(thirdArg)
        val response = UrlRequest(
            rule.baseUrl,
            rule.content.toString(),
            key,
            headerMap,
            null,
            null,
            secondArg as String,
            0L,
            true,
            10000L,
            body
        ).getStrResponse() as StrResponse
        // The response body is returned as a string.
        return response.body.toString()
    }

    private suspend fun saveImage(): Any? {
        val book = firstArg as Book
        val src = thirdArg as String
        // The image is first saved through the reader's current source, then looked up in the
        // book's image cache.
        BookHelp.saveImage(book, null, ReadBookController.bookSource, src)
        val file = BookHelp.getImage(book, src)
        if (file.isFile) {
            try {
                val doc = FileExtensions.fileDocOf(true, secondArg as Uri)
                FileDocUtils.writeFile(FileDocUtils.createFile(doc, file.name), file)
            } catch (e: Exception) {
                // On any write failure the stored imagePath preference is removed before the error
                // is rethrown.
                PreferenceSaver.get().remove("imagePath")
                throw e
            }
            return Unit
        }
        // When no file was cached, error() throws IllegalStateException.
        error("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25")
    }

    private suspend fun updateChapterTitle(): Any? {
        val chapter = thirdArg as BookChapter
        chapter.update()
        // The title is taken before switching to Main, and it is the value this case returns.
        val title = chapter.getDisplayTitle()
        withContext(Dispatchers.Main, scopeBlock<Any?>(ChapterTitleTask(secondArg as ChapterTitleView, null, 0)))
        return title
    }

    private suspend fun runInSequence(receiver: Any?): Any? {
        (firstArg as suspend (Any?) -> Any?).invoke(receiver)
        (secondArg as BookTaskCoroutine).invoke(receiver)
        return Unit
    }

    private suspend fun runListenerSearch(): Any? {
        val listener = secondArg as SearchListener
        val dao = appDb.bookSourceDao
        // Sources are read with a blocking database call before the flow is built. Search
        // concurrency is capped at AppConfig.threadCount.
        val sources = dao.getSearchSources() as List<*>
        val sourceFlow = SourceFlow(SourceFlowBlock(1, sources, null), 5)
        val startedFlow = FlowStep(StartAction(2, null, 29), 8, sourceFlow)
        val threadCount = AppConfig.threadCount
        // flatMapMerge runs the per-source search on at most threadCount sources at once, with
        // firstArg and thirdArg as the searched name and author.
        val searchFlow = startedFlow.flatMapMerge(threadCount, SourceSearchTask(0, firstArg as String, thirdArg as String, null))
            .buffer(0)
        val resultFlow = SourceFlow(searchFlow, 3)
        val collectingFlow = resultFlow.onEach(SearchCollectAction(listener, null, 14))
        val errorFlow = FlowStep(collectingFlow, 7, SearchErrorAction(2, null, 0))
        val caughtFlow = errorFlow.onCompletion(SearchCatchAction(3, null, 3))
        // collect() suspends until every source has been searched or the pipeline fails. Errors
        // that escape reach the listener through SearchCompleteAction.
        caughtFlow.catch(SearchCompleteAction(listener, null, 0)).collect()
        return Unit
    }

    private suspend fun runRepositorySearch(): Any? {
        val repository = firstArg as BookRepository
        val dao = appDb.bookSourceDao
        // Sources are read with a blocking database call before the flow is built. Search
        // concurrency is capped at AppConfig.threadCount.
        val sources = dao.getSearchSources() as List<*>
        val sourceFlow = SourceFlow(SourceFlowBlock(2, sources, null), 5)
        val startedFlow = FlowStep(SearchStartAction(repository, null, 9), 8, sourceFlow)
        val threadCount = AppConfig.threadCount
        // This pipeline is the same as in runListenerSearch, except that it reports to the view
        // model, and here thirdArg and secondArg are the two search terms.
        val searchFlow = startedFlow.flatMapMerge(threadCount, SourceSearchTask(1, thirdArg as String, secondArg as String, null))
            .buffer(0)
        val resultFlow = SourceFlow(searchFlow, 3)
        val collectingFlow = resultFlow.onEach(SearchCollectAction(repository, null, 18))
        val errorFlow = FlowStep(collectingFlow, 7, SearchErrorAction(2, null, 5))
        val caughtFlow = errorFlow.onCompletion(SearchCatchAction(3, null, 15))
        // Errors that escape are passed to ErrorToastHandler for the view model, and collect()
        // returns only when the whole search has finished.
        caughtFlow.catch(ErrorToastHandler(repository, null, 0) as suspend FlowCollector<Any?>.(Throwable) -> Unit).collect()
        return Unit
    }
}
