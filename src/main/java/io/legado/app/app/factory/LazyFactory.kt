package app.factory

import android.app.Activity
import app.bottombar.BottomBarSkinAdapter
import androidx.appcompat.widget.SearchView
import com.shp.novelassistant.R
import header.SearchHeaderHost
import io.legado.app.ui.book.info.edit.BookInfoEditActivity
import io.legado.app.ui.config.BottomBarSkinActivity
import io.legado.app.ui.rss.subscription.RuleSubActivity
import io.legado.app.ui.rss.read.ReadRssActivity
import io.legado.app.ui.rss.read.RssJsExtensions
import java.util.Locale
import subscription.RuleSubAdapter
import webdav.WebDavEntry

/**
 * 按 mode 分发的延迟初始化块. Only the app's own modes are here; the library modes R8 merged into
 * this class (kotlinx.serialization, okio, Ktor, Room internals) and the app modes whose classes
 * are not built yet wait in pending/io/…/app/factory/LazyFactory.kt.
 */
class LazyFactory(
    val target: Any?,
    val mode: Int
): kotlin.jvm.functions.Function0<Any?> {

    /**
     * Each mode casts target to its own type, and a target of another type throws
     * ClassCastException. A mode not handled here throws IllegalStateException.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> RssJsExtensions(target as ReadRssActivity, (target as ReadRssActivity).viewModel.source)
            8 -> (target as SearchHeaderHost).binding.titleBar.findViewById<SearchView>(R.id.search_view)
            15 -> {
                (target as Function0<*>).invoke()
                Unit
            }
            22 -> (target as Array<*>).iterator()
            24 -> {
                (target as Runnable).run()
                Unit
            }
            26 -> {
                val entry = target as WebDavEntry
                // Either check marks a directory. Locale.ROOT keeps the lowercasing the same under
                // every device locale, such as Turkish.
                val contentType = entry.contentType
                val resourceType = entry.resourceType
                (contentType == "httpd/unix-directory") || resourceType.lowercase(Locale.ROOT).contains("collection")
            }
            27 -> {
                val activity = target as BookInfoEditActivity
                // The result is set before finish so that it reaches the caller.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            19 -> BottomBarSkinAdapter((target as BottomBarSkinActivity), (target as BottomBarSkinActivity))
            21 -> RuleSubAdapter((target as RuleSubActivity), (target as RuleSubActivity))
            else -> throw IllegalStateException("LazyFactory mode $mode")
        }
    }
}
