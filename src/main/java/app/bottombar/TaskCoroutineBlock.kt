package app.bottombar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import browse.FileBrowseViewModel
import imageloader.ImageStreamFetcher
import utils.FileDoc
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import io.legado.app.model.analyzeRule.AnalyzeUrl
import io.legado.app.ui.book.read.ReadMenu
import io.legado.app.ui.file.HandleFileActivity
import jj.MenuBinding
import login.SourceLoginViewModel
import android.os.Bundle
import api.ApiHandler
import export.BookExportViewModel
import info.BookInfoViewModel
import io.legado.app.data.entities.Book
import file.FileManageViewModel
import file.FileNode
import io.legado.app.ui.config.BottomBarSkinAssignActivity
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.HttpTTS
import kotlinx.coroutines.CoroutineScope
import login.SourceLoginPresenter
import io.legado.app.data.entities.BookChapter
import read.ReadBookViewModel
import reader.ReaderViewModel
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import okio.Pipe
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import speak.TtsImportFragment
import ui.HttpTtsViewModel
import fi.iki.elonen.NanoWSD.WebSocketFrame
import session.PendingReply
import session.SyncSession
import web.AuthWebSocket

/**
 * A task run as a coroutine block, its body chosen by kind over two arguments. Kind 0 stages a copy
 * of the skin named or found at the path (first) for editing, its staging folder's name also put in
 * the reference (second); 1 decodes the skin images (first) to the assign screen's (second)
 * thumbnail size; 2 writes the value (second) as JSON into the pipe (first); 3 adds the local
 * book's (first) file size to the list (second) when it has one; 4 runs the
 * script (second) as a script of the source (first), the caller's job seen by it, and gives its
 * value as text; 5 finds the book by its url (first) for the book info view model (second), null
 * when there is none; 7 runs the block (first) on the caller's interceptor and waits for its value;
 * 8 gives a function that reads the value (first) back in the context (second); 9 sets the video
 * player (first) up with the analysed url (second: its url and headers, through the "exoplayer"
 * cache folder, titled with the video playing) and starts it when "autoPlay" is on; 10 and 12 list
 * the folder (first) of the file picker's or file manager's view model (second): the root's
 * entries, or below it the folder itself and then its entries, folders first, by name; 11 makes
 * the folder named (first) in the file manager's current folder (second), a name leading outside
 * it refused; 13 shows the file chooser's (first) picker for a file of the extensions (second);
 * 14 stores the chapters (second of
 * first) as the book's (first of first) chapter list through the reader's view model (second);
 * 15 fetches the reading chapter of the book (first) from its source again and reopens it through
 * the reader's view model (second), null when the book has no such chapter; 16 lists the folder
 * (first) again into the browse view model (second): its visible entries, the selected ones that
 * are still there kept selected; 17 decodes the response of the image fetcher (first) by its
 * source's image decode script (from the whole bytes, the reading book bound, or as a stream), the
 * block's scope seen by the script, and hands the stream to the fetcher; 18 stores the chapters through a
 * reader's ReaderViewModel (second); 19 opens the reader menu's (first) chapter url (its binding,
 * second) in the web view, naming the reading book's source;
 * 20 stores the login info (second) as
 * that of the login form's (first) source; 21 fills the login view model (first) from the intent
 * (second): the video, reading or audio book playing ("bookType" 4, 8, 32) or the source of "type"
 * and "key" with the book of "bookUrl", then the source's headers and stored login info; 22 runs the
 * blocking block (first) interruptibly; 23 imports the online engines in the file (second) picked
 * for the import page (first); 26 sets the activity's (first) orientation by its name
 * (second); 27 hands the argument (second) to the API handler (first); 24 loads the online engine named by the arguments bundle (second) into the edit
 * view model (first); 25 saves an online engine (second) over its previous state (first); 29 writes the books (first) as a
 * JSON list of name, author and intro to books.json in the files of the export view model's
 * (second) context and gives the file; 6 authorizes the sync socket (first) by the key in its
 * first frame (second) and starts its sync session; 28 hands a ready answer (first) to its sync
 * session's (second) callback once, ending the session's wait.
 * Completion is the lambda's start slot, always null.
 */
@Suppress("UNCHECKED_CAST")
class TaskCoroutine(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> loadSkinFromPath(first as String, second as AtomicReference<String?>)
        1 -> loadSkinPreviews(first as List<File>, second as BottomBarSkinAssignActivity)
        2 -> writeJsonToPipe(first as Pipe, second as Ref.ObjectRef<Any?>)
        3 -> addBookSize(first as Book, second as Ref.ObjectRef<List<String>>)
        4 -> evalSourceScript(first as BookSource, second as String)
        5 -> findBookByUrl(first as String, second as BookInfoViewModel)
        7 -> awaitDeferredResult(first as suspend CoroutineScope.() -> Any?)
        8 -> wrapInContext(first, second as CoroutineContext)
        9 -> openExoPlayer(first as GSYBaseVideoPlayer, second as AnalyzeUrl)
        10 -> listFolderFiles(first as File?, second as FileNode)
        11 -> createFolder(first as String, second as FileManageViewModel)
        12 -> listFolderFilesAlt(first as File?, second as FileManageViewModel)
        13 -> pickPermissions(first as HandleFileActivity, second as Array<String>)
        14 -> refreshChapters(first as Pair<Book, List<BookChapter>>, second as ReadBookViewModel)
        15 -> loadChapterContent(first as Book, second as ReadBookViewModel)
        16 -> buildSearchResults(first as FileDoc, second as FileBrowseViewModel)
        17 -> readStream(scope, first as ImageStreamFetcher)
        18 -> refreshReaderChapters(first as Pair<Book, List<BookChapter>>, second as ReaderViewModel)
        19 -> openWebView(first as ReadMenu, second as MenuBinding)
        20 -> saveLoginInfo(first as SourceLoginPresenter, second as String)
        21 -> applyIntentSource(first as SourceLoginViewModel, second as Intent)
        22 -> runBlockingGuarded(first as () -> Any?)
        23 -> openUri(first as TtsImportFragment, second as Uri)
        26 -> setOrientation(first as Activity, second as String)
        27 -> handleRequest(first as ApiHandler, second as String)
        24 -> restoreTtsFromBundle(first as HttpTtsViewModel, second as Bundle?)
        25 -> saveHttpTts(first as HttpTTS?, second as HttpTTS)
        29 -> writeBooksJson(first as List<Book>?, second as BookExportViewModel)
        6 -> validateLogin(first as AuthWebSocket, second as WebSocketFrame)
        28 -> runBoundedCounter(first as PendingReply, second as SyncSession)
        else -> throw IllegalArgumentException("task kind $kind")
    }
}
