package exploreopen

import android.content.Context
import android.content.Intent

import io.legado.app.ui.book.explore.ExploreShowActivity

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

/**
 * Opens the books of an explore url of a book source under title; kind picks what it opens.
 * Kind 4: the explore screen (ExploreShowActivity), as a source's script asks.
 */
class OpenExploreTask(
    private val context: Context,
    private val title: String?,
    private val sourceUrl: String,
    private val exploreUrl: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 4) { "OpenExploreTask kind $kind" }
        context.startActivity(
            Intent(context, ExploreShowActivity::class.java).putExtra("exploreName", title)
                .putExtra("sourceUrl", sourceUrl).putExtra("exploreUrl", exploreUrl)
        )
    }
}
