/*
 * Builds, on demand, the adapters, values and side effects that screens need, choosing by mode and
 * casting target to that mode's type. Fragment adapters take the fragment's requireContext(), so
 * invoke must run while the fragment is attached or it throws. Activity adapters get the activity
 * in both arguments. Other modes clear a listener or callback, run a Runnable or function, look up
 * a book source, or pick a contrast color.
 */
package app.factory

import adapter.ConfigItemAdapter
import android.app.Activity
import androidx.core.graphics.ColorUtils
import config.ConfigListFragment
import config.SkinListAdapter
import config.SkinListFragment
import data.appDb
import dict.DictRuleAdapter
import io.legado.app.ui.dict.rule.DictRuleActivity
import listener.ListenerHost
import listing.EntryListAdapter
import listing.EntryListFragment
import listing.GroupListAdapter
import listing.GroupListFragment
import manage.ManageListAdapter
import manage.ManageListFragment
import manage.ManagePanel
import model.ColorState
import model.SourceRef
import rules.RuleListAdapter
import rules.RuleListFragment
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
 * this class (kotlinx.serialization, okio, Ktor, Room internals) wait in
 * pending/io/…/app/factory/LazyFactory.kt.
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
            // The source is read from the view model at the moment invoke runs.
            0 -> RssJsExtensions(target as ReadRssActivity, (target as ReadRssActivity).viewModel.source)
            // If the title bar has no child with R.id.search_view, findViewById gives null and
            // that null is the result.
            8 -> (target as SearchHeaderHost).binding.titleBar.findViewById<SearchView>(R.id.search_view)
            15 -> {
                (target as Function0<*>).invoke()
                Unit
            }
            // Each invoke returns a fresh iterator that starts at the first element.
            22 -> (target as Array<*>).iterator()
            24 -> {
                (target as Runnable).run()
                Unit
            }
            // An entry is a folder when its content type is httpd/unix-directory or its resource
            // type contains collection. Locale.ROOT keeps the case folding independent of the
            // device language.
            26 -> {
                val entry = target as WebDavEntry
                val contentType = entry.contentType
                val resourceType = entry.resourceType
                (contentType == "httpd/unix-directory") || resourceType.lowercase(Locale.ROOT).contains("collection")
            }
            27 -> {
                val activity = target as BookInfoEditActivity
                // The result must be set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            19 -> BottomBarSkinAdapter((target as BottomBarSkinActivity), (target as BottomBarSkinActivity))
            21 -> RuleSubAdapter((target as RuleSubActivity), (target as RuleSubActivity))
            4 -> EntryListAdapter(target as EntryListFragment, (target as EntryListFragment).requireContext())
            5 -> GroupListAdapter(target as GroupListFragment, (target as GroupListFragment).requireContext())
            10 -> {
                (target as ListenerHost).listener = null
                Unit
            }
            11 -> RuleListAdapter(target as RuleListFragment, (target as RuleListFragment).requireContext())
            // A null sourceKey returns null without querying the database.
            13 -> (target as SourceRef).sourceKey?.let { appDb.bookSourceDao.getBookSource(it) }
            14 -> {
                // color.value must be a Number, or the cast throws.
                val luminance = ColorUtils.calculateLuminance(((target as ColorState).color.value as Number).toInt())
                // A luminance of 0.5 or more picks -16777216, and anything lower picks -1. For
                // example, 0.7 gives -16777216 and 0.2 gives -1.
                if (luminance >= 0.5) -16777216 else -1
            }
            16 -> {
                (target as ManagePanel).callback = null
                Unit
            }
            17 -> ManageListAdapter(target as ManageListFragment, (target as ManageListFragment).requireContext())
            // Unlike the other fragment adapters, this one receives only the context, not the
            // fragment.
            18 -> ConfigItemAdapter((target as ConfigListFragment).requireContext())
            20 -> SkinListAdapter(target as SkinListFragment, (target as SkinListFragment).requireContext())
            28 -> DictRuleAdapter((target as DictRuleActivity), (target as DictRuleActivity))
            else -> throw IllegalStateException("LazyFactory mode $mode")
        }
    }
}
