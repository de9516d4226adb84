package app.bottombar

import android.app.Activity
import android.os.Bundle
import io.legado.app.ui.config.BottomBarSkinAssignActivity
import booksource.AS_TEXT
import booksource.queryBookSource
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.HttpTTS
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import okio.Pipe
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import ui.HttpTtsViewModel

/**
 * A task run as a coroutine block, its body chosen by kind over two arguments. Kind 0 stages a copy
 * of the skin named or found at the path (first) for editing, its staging folder's name also put in
 * the reference (second); 1 decodes the skin images (first) to the assign screen's (second)
 * thumbnail size; 2 writes the value (second) as JSON into the pipe (first); 4 runs the
 * script (second) as a script of the source (first) (booksource.queryBookSource) and gives its
 * value as text; 7 runs the block (first) on the caller's interceptor and waits for its value;
 * 8 gives a function that reads the value (first) back in the context (second); 22 runs the
 * blocking block (first) interruptibly; 26 sets the activity's (first) orientation by its name
 * (second); 24 loads the online engine named by the arguments bundle (second) into the edit
 * view model (first); 25 saves an online engine (second) over its previous state (first).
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
        4 -> queryBookSource(first as BookSource, second as String, AS_TEXT)
        7 -> awaitDeferredResult(first as suspend CoroutineScope.() -> Any?)
        8 -> wrapInContext(first, second as CoroutineContext)
        22 -> runBlockingGuarded(first as () -> Any?)
        26 -> setOrientation(first as Activity, second as String)
        24 -> restoreTtsFromBundle(first as HttpTtsViewModel, second as Bundle?)
        25 -> saveHttpTts(first as HttpTTS?, second as HttpTTS)
        else -> throw IllegalArgumentException("task kind $kind")
    }
}
