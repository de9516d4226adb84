/*
 * Routes a click to one of many screen actions, chosen by the integer kind fixed at construction.
 * The target and extra fields hold the objects that action needs, and each branch casts them to
 * the types it expects. A mismatch throws ClassCastException on the first click, not at
 * construction. Most branches read the clicked row from an ItemViewHolder's layoutPosition and use
 * getOrNull, so a position gone stale since binding does nothing. Each branch returns at its end,
 * so exactly one action runs per click, and there is no state of its own beyond the three
 * constructor values.
 */
package app.ui.click

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import databinding.AdvancedVoiceBinding
import databinding.DialogKokoroCharacterVoiceBinding
import bindings.CoverEditBinding
import bindings.DatePickerBinding
import bindings.EditorOptionsBinding
import bindings.EngineRadioBinding
import bindings.ReadOptionsBinding
import app.bottombar.BottomBarSkinAdapter
import app.bottombar.SkinItem
import bottombar.FileSelectAdapter
import bottombar.ThemeAdapter
import com.shp.novelassistant.R
import config.AppConfig
import defaults.FontScaleDefaults
import dialogs.DialogClickListener
import dialogs.EngineEntry
import kotlinx.coroutines.Dispatchers
import com.jeremyliao.liveeventbus.LiveEventBus
import filemanager.FileAdapter
import files.FileConstants
import files.FileListAdapter
import filters.BookPathFilter
import font.FontScaleFragment
import androidx.lifecycle.LifecycleOwner
import rules.HighlightRuleEditDialog
import app.highlight.HighlightRuleAdapter
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookHighlight
import io.legado.app.data.entities.HighlightRule
import io.legado.app.data.entities.ReplaceRule
import io.legado.app.help.HighlightStyle
import io.legado.app.help.config.ReadBookConfig
import io.legado.app.help.config.ThemeConfig
import io.legado.app.ui.book.info.edit.BookInfoEditActivity
import io.legado.app.ui.book.read.MangaMenu
import io.legado.app.ui.browser.WebViewActivity
import io.legado.app.ui.file.FileManageActivity
import io.legado.app.ui.rss.source.edit.RssSourceEditActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.ShowListener
import loader.BookEntry
import loader.BookLoaderAdapter
import app.lambda.ReadBookController
import model.ReadSettings
import pager.PagedAdapter
import pager.PagedHolder
import paging.PageItem
import pickers.AlertBuilder
import reader.DateSetListener
import reader.HighlightFragment
import app.reader2.HighlightStyleDialog
import reader.ReaderFragment
import reader.ReplaceRuleFragment
import app.reader2.HighlightEditor
import app.reader2.ShadowSettingDialog
import reader.UnderlineSettingDialog
import recycler.ItemViewHolder
import remote.RemoteBookAdapter
import remote.RunLoop
import rss.RssSourceAdapter
import androidx.lifecycle.lifecycleScope
import sheets.AssignDialog
import activity.SkinFileUtils
import app.script.AppUtils
import speed.SpeedSettingFragment
import app.audio.DispatchTask
import ui.AssetBackgroundAdapter
import ui.CharacterState
import ui.KokoroCharacterVoiceDialog
import ui.SpeakEngineDialog
import ui.VoiceOptionsDialog
import app.book.coroutine.BookList
import app.book.coroutine.BatchDelayReporter
import app.book.coroutine.FragmentUtils
import app.book.coroutine.JsonUtils

/**
 * One instance serves one view. kind picks the branch, and target and extra must be the pair of
 * types that branch casts to: for kind 0, a BookImportAdapter and its ItemViewHolder.
 */
class ClickDispatcher(val target: Any?, val kind: Int, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 28 have their own branches. Every other value, 29 included, falls to the else
        // branch and must come with a SpeakEngineDialog and a TextToSpeech.EngineInfo.
        when (kind) {
            0 -> {
                val adapter = target as BookImportAdapter
                val context = extra as ItemViewHolder
                // The holder's position is read at click time, not at bind time, so the row that
                // is acted on is the one on screen now.
                val pos = context.layoutPosition
                val item = adapter.items.getOrNull(pos)
                if (item != null) {
                    val book = item.book
                    // A directory is added to the selected books and the list is refreshed. The
                    // locked and selection checks below are then skipped.
                    if (book.isDir) {
                        val activity = adapter.activity
                        // Locking on the activity keeps the add and the refresh together, so that
                        // another thread holding the same lock cannot see one without the other.
                        synchronized(activity) {
                            activity.getViewModel().selectedBooks.add(book)
                            activity.refresh()
                        }
                        return
                    }
                    if (item.isLocked) {
                        val activity = adapter.activity
                        // A path that BookPathFilter does not block gets a background load. A
                        // blocked path is handed to openBook straight away.
                        if (!BookPathFilter.instance.isBlocked(book.path)) {
                            val existing = activity.loadJob
                            // Start loading only when no load is running yet
                            if (existing == null || !existing.isActive) {
                                // PointSign runs on the IO dispatcher in the activity's lifecycle
                                // scope. Storing the job in loadJob is what lets the check above
                                // skip a second load while this one is active.
                                val created = activity.lifecycleScope.launch(Dispatchers.IO, block = PointSign(book, activity, null) as suspend CoroutineScope.() -> Unit)
                                activity.loadJob = created
                            }
                        } else {
                            activity.openBook(book)
                        }
                    } else {
                        // An unlocked item toggles its membership: a first click adds it and a
                        // second click removes it.
                        val selected = adapter.selected
                        if (!selected.contains(item)) {
                            selected.add(item)
                        } else {
                            selected.remove(item)
                        }
                        // Passing a non-null payload asks for a partial rebind of this row only,
                        // and upSelectCount then updates the selection count the activity shows.
                        adapter.notifyItemChanged(context.layoutPosition, true)
                        adapter.activity.upSelectCount()
                    }
                }
                return
            }
            1 -> {
                val fragment = target as FontScaleFragment
                val binding = extra as EditorOptionsBinding
                val context = fragment.requireContext()
                // The font-scale picker is built on AlertBuilder, starting from
                // FontScaleDefaults.defaultScale, with a maximum of 36 and a step of 9.
                val dialog = AlertBuilder(context, false)
                val text = fragment.getString(R.string.font_scale)
                dialog.builder.setTitle(text)
                dialog.maxValue = 36
                dialog.step = 9
                dialog.value = FontScaleDefaults.defaultScale
                val callback = DispatchTask(fragment, 9, binding)
                // The neutral button is wired to DialogClickListener, which wraps the dialog and
                // the DispatchTask callback, so pressing that button hands control to the callback
                // with this fragment and binding.
                val listener = DialogClickListener(dialog, callback)
                val builder = dialog.builder
                val params = builder
                val positiveText = params.context.getText(R.string.btn_default_s)
                params.setNeutralButton(positiveText, listener)
                // ShowListener gets the same fragment and binding, so the dialog and its callbacks
                // work on the same views.
                dialog.show(ShowListener(fragment, 6, binding))
                return
            }
            2 -> {
                val adapter = target as RssSourceAdapter
                val pos = (extra as ItemViewHolder).layoutPosition
                // A position with no item, such as a row removed since binding, opens nothing.
                val item = adapter.items.getOrNull(pos)
                if (item != null) {
                    val context = adapter.context
                    val intent = Intent(context, RssSourceEditActivity::class.java)
                    intent.addFlags(268435456)
                    // The edit screen finds the source by its sourceUrl, passed under the
                    // "sourceUrl" key.
                    intent.putExtra("sourceUrl", item.sourceUrl)
                    context.startActivity(intent)
                }
                return
            }
            3 -> {
                val adapter = target as RemoteBookAdapter
                val context = extra as ItemViewHolder
                val pos = context.layoutPosition
                val files = adapter.items
                val selected = adapter.selected
                val activity = adapter.activity
                val item = files.getOrNull(pos)
                if (item != null) {
                    // Three cases: a directory is pushed onto the view model's dirs path and
                    // listed. A file not yet on the shelf is toggled in the selection. A file
                    // already on the shelf is opened.
                    if (item.isDir) {
                        activity.getViewModel().dirs.add(item)
                        activity.refreshPath()
                    } else if (!item.isOnBookShelf) {
                        if (!selected.contains(item)) {
                            selected.add(item)
                        } else {
                            selected.remove(item)
                        }
                        // As in kind 0, only this row is rebound, and the selection count shown by
                        // the activity is refreshed.
                        adapter.notifyItemChanged(context.layoutPosition, true)
                        activity.upSelectCount()
                    } else {
                        activity.openRemoteBook(item)
                    }
                }
                return
            }
            4 -> {
                val adapter = target as BottomBarSkinAdapter
                val pos = (extra as ItemViewHolder).layoutPosition
                val item = adapter.items.getOrNull(pos) as SkinItem?
                if (item != null) {
                    // The default skin is stored as an empty name, so picking it clears any custom
                    // skin.
                    val name = if (item.isDefault) "" else item.name
                    // A name that is neither empty nor valid falls back to the default skin
                    var skinName = ""
                    // For example, an invalid custom name gives skinName "" just as the default
                    // item does. Only a name that SkinFileUtils.isValid accepts is stored.
                    if (name.length == 0 || SkinFileUtils.isValid(name)) {
                        skinName = name
                    }
                    SkinFileUtils.setCurrentSkin(skinName)
                    // The "bottomBarSkin" event tells its listeners that the skin changed, and the
                    // payload is an empty string. Every row is then rebound so the old and new
                    // choices both repaint.
                    LiveEventBus.get<Any>("bottomBarSkin").post("")
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
                return
            }
            5 -> {
                val callback = target as (Any?) -> Unit
                val dialog = extra as AssignDialog
                // The callback receives null, and it runs before the dismiss, so it fires while
                // the dialog is still showing.
                callback.invoke(null)
                dialog.dismiss()
                return
            }
            6 -> {
                val adapter = target as FileSelectAdapter
                val pos = (extra as ItemViewHolder).layoutPosition
                val item = adapter.items.getOrNull(pos)
                if (item != null) {
                    val callback = adapter.callback
                    // The adapter's callback receives the clicked item, and what that item then
                    // does is left to the callback.
                    callback.invoke(item)
                }
                return
            }
            7 -> {
                val adapter = target as ThemeAdapter
                val holder = extra as ItemViewHolder
                val context = adapter.context
                // The holder position indexes ThemeConfig.configList directly, with no getOrNull,
                // so the rows must line up one to one with that list.
                val config = ThemeConfig.configList[holder.layoutPosition]
                ThemeConfig.applyConfig(context, config)
                return
            }
            8 -> {
                val activity = target as BookInfoEditActivity
                val binding = extra as CoverEditBinding
                val book = activity.getViewModel().book
                if (book != null) {
                    val text = binding.coverUrlEdit.text
                    val url = if (text != null) text.toString() else null
                    // Null text stores a null custom cover. Empty text stores an empty string.
                    book.customCoverUrl = url
                }
                val currentBook = activity.getViewModel().book
                if (currentBook != null) {
                    // persistedCoverUrl is cleared whenever a book is loaded, even when the custom
                    // URL was just set, so saveChanges writes the book with only the edited cover.
                    currentBook.persistedCoverUrl = null
                }
                activity.saveChanges()
                return
            }
            9 -> {
                val fragment = target as SpeedSettingFragment
                val binding = extra as ReadOptionsBinding
                val context = fragment.requireContext()
                // The long-press speed picker has a maximum of 60 and a step of 5. Its start value
                // is the saved "longPressSpeed", or 30 when none is saved.
                val dialog = AlertBuilder(context, true)
                val text = fragment.getString(R.string.press_speed)
                dialog.builder.setTitle(text)
                dialog.maxValue = 60
                dialog.step = 5
                dialog.value = ReadSettings.prefs().getInt("longPressSpeed", 30)
                // As in kind 1, the neutral button runs a DispatchTask and the dialog shows
                // through a ShowListener. Here the binding comes first and the fragment last, with
                // kinds 18 and 29.
                val callback = DispatchTask(binding, 18, fragment)
                val listener = DialogClickListener(dialog, callback)
                val builder = dialog.builder
                val params = builder
                val positiveText = params.context.getText(R.string.btn_default_s)
                params.setNeutralButton(positiveText, listener)
                dialog.show(ShowListener(binding, 29, fragment))
                return
            }
            10 -> {
                val activity = target as FileManageActivity
                val adapter = extra as FileAdapter
                // Clearing and filling with the now-empty list drops stale rows before refresh
                // lists path, the folder the list starts from.
                activity.getViewModel().files.clear()
                // The refresh lists the view model's path, the folder currently shown.
                adapter.fill(activity.getViewModel().files)
                activity.getViewModel().refresh(activity.getViewModel().path)
                return
            }
            11 -> {
                val fragment = target as FileConstants
                val adapter = extra as FileListAdapter
                // FileConstants follows the same clear, fill, and refresh order as kind 10, but
                // through its own view model and FileListAdapter.
                fragment.getViewModel().files.clear()
                adapter.fill(fragment.getViewModel().files)
                fragment.getViewModel().refresh(fragment.getViewModel().path)
                return
            }
            12 -> {
                // extra is the string this listener was built with. It is passed unchanged to the
                // callback on every click.
                val callback = target as (String) -> Unit
                val item = extra as String
                callback.invoke(item)
                return
            }
            13 -> {
                val adapter = target as BookLoaderAdapter
                val pos = (extra as ItemViewHolder).layoutPosition
                // The clicked entry's book reaches the listener as its toString text. When
                // getListener returns null, only the refresh happens.
                val item = adapter.items.getOrNull(pos) as BookEntry?
                if (item != null) {
                    val listTools = adapter.listTools
                    val book = item.book
                    val listener = listTools.getListener()
                    listener?.onFontSelected(book.toString())
                    listTools.refresh()
                }
                return
            }
            14 -> {
                val adapter = target as BookLoaderAdapter
                // extra is a BookList fixed at construction and not looked up by position. Apart
                // from that, the flow matches kind 13.
                val item = extra as BookList
                val listTools = adapter.listTools
                val listener = listTools.getListener()
                listener?.onFontSelected(item.toString())
                listTools.refresh()
                return
            }
            15 -> {
                val adapter = target as HighlightRuleAdapter
                val pos = (extra as ItemViewHolder).layoutPosition
                // The edit dialog finds the rule by uuid, passed under the "uuid" key in its
                // arguments Bundle.
                val item = adapter.items.getOrNull(pos) as HighlightRule?
                if (item != null) {
                    val activity = adapter.activity
                    val id = item.uuid
                    val dialog = HighlightRuleEditDialog()
                    val args = Bundle()
                    args.putString("uuid", id)
                    dialog.setArguments(args)
                    // FragmentUtils.show receives the adapter's activity and the dialog, so the
                    // adapter's activity must be set.
                    FragmentUtils.show(activity, dialog)
                }
                return
            }
            16 -> {
                val adapter = target as PagedAdapter
                val holder = extra as PagedHolder
                // This branch indexes the source list directly with the holder's position, so an
                // out-of-range position throws instead of being skipped.
                val item = adapter.source.items[holder.position()]
                if (item is PageItem) {
                    val total = item.total
                    // isLast holds only for the final page. For total 5 it is true at index 4 and
                    // false elsewhere, and total 0 never counts as last.
                    val isLast = total > 0 && item.index == total - 1
                    val content = item.content
                    val label = adapter.headerLabel
                    val listener = adapter.listener
                    // The holder binds the page content, the adapter's header label, the last-page
                    // flag, and the adapter's listener in one call.
                    holder.bind(content, label, isLast, listener)
                }
                return
            }
            17 -> {
                val holder = target as DatePickerBinding
                val formatter = extra as DateTimeFormatter
                // LocalDate.parse expects ISO text such as year-month-day with dashes, and throws
                // DateTimeParseException on anything else.
                val date = LocalDate.parse((holder.dateEdit as EditText).text)
                val context = (holder.container as LinearLayout).context
                val listener = DateSetListener(formatter, holder)
                val year = date.year
                // LocalDate months run from 1 to 12 while DatePickerDialog counts from 0, so March
                // (3) is passed as 2.
                val month = date.monthValue - 1
                val day = date.dayOfMonth
                // DateSetListener gets the formatter and binding, so the chosen date is written
                // back through them.
                DatePickerDialog(context, listener, year, month, day).show()
                return
            }
            18 -> {
                val fragment = target as ReaderFragment
                val holder = extra as LifecycleOwner
                // A loop is started only while the fragment's job is null. It runs in the
                // lifecycle scope of the given owner, so it ends with that owner's lifecycle.
                val existing = fragment.job
                if (existing == null) {
                    holder.lifecycleScope.launch(block = RunLoop(fragment, null, 19) as suspend CoroutineScope.() -> Unit)
                }
                return
            }
            19 -> {
                val highlight = target as BookHighlight
                val fragment = extra as HighlightFragment
                // The highlight is removed through ReadBookController before the fragment closes.
                ReadBookController.deleteHighlight(highlight)
                fragment.dismiss()
                return
            }
            20 -> {
                val dialog = target as HighlightStyleDialog
                val style = extra as HighlightStyle
                // The dialog saves the style that was captured when this listener was made, not
                // one read from the views at click time.
                dialog.saveStyle(style)
                return
            }
            21 -> {
                val menu = target as MangaMenu
                val entry = extra as EngineRadioBinding
                val prefs = AppConfig.prefs()
                // The "readUrlInBrowser" preference, which defaults to false, chooses between an
                // outside browser and the in-app WebViewActivity.
                if (BatchDelayReporter.getBoolean(prefs, "readUrlInBrowser", false)) {
                    val context = menu.context
                    val url = entry.urlText.text.toString()
                    // Drop the ",{...}" request options from the chapter url
                    val link = url.substringBefore(",{")
                    // substringBefore returns the whole string when ",{" is absent. For "page,{x}"
                    // it gives "page".
                    BatchDelayReporter.openUrl(context, link)
                } else {
                    val context = menu.context
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.addFlags(268435456)
                    val url = entry.urlText.text.toString()
                    val source = ReadBookController.bookSource
                    intent.putExtra("title", entry.titleText.text)
                    intent.putExtra("url", url)
                    // Without a current bookSource, the origin, name, and type extras are all put
                    // as null.
                    intent.putExtra("sourceOrigin", source?.bookSourceUrl)
                    intent.putExtra("sourceName", source?.bookSourceName)
                    // The source type is worked out only when a source exists, through
                    // AppUtils.sourceType.
                    intent.putExtra("sourceType", source?.let { AppUtils.sourceType(it) })
                    context.startActivity(intent)
                }
                return
            }
            22 -> {
                val book = target as Book
                val fragment = extra as ReplaceRuleFragment
                val config = book.getConfig()
                val rules = fragment.replaceRules
                val filtered = ArrayList<ReplaceRule>()
                // Each rule is kept only if its id is among the fragment's selected ids. The kept
                // rules keep the order of replaceRules, and an empty selection stores an empty
                // list.
                for (rule in rules) {
                    val ruleItem = rule as ReplaceRule
                    if (fragment.getState().selectedIds.contains(ruleItem.id)) {
                        filtered.add(ruleItem)
                    }
                }
                // The id list is sized to the kept rules, so it ends with exactly one id per kept
                // rule.
                val allIds = ArrayList<Long>(filtered.size)
                for (ruleItem in filtered) {
                    allIds.add(ruleItem.id)
                }
                // Assigning the ids replaces the book's manual rule list outright instead of
                // merging with it.
                config.manualReplaceRuleIds = allIds
                ReadBookController.setDirty(false)
                val binding = fragment.adapterLazy.value
                // The lazily created adapter is rebuilt in full, then the fragment state refreshes
                // to match the new list.
                binding.notifyDataSetChanged()
                fragment.refreshState()
                return
            }
            23 -> {
                val dialog = target as ShadowSettingDialog
                val style = extra as HighlightStyle.Shadow
                // A parent that is not a HighlightEditor skips the save, but the dialog is still
                // dismissed below.
                val holder = dialog.parentFragment as? HighlightEditor
                if (holder != null) {
                    val progressRadius = dialog.binding.dsbRadius.progress
                    val progressDx = dialog.binding.dsbDx.progress
                    val progressDy = dialog.binding.dsbDy.progress
                    // Progress maps to half-units, and only dx and dy are shifted by -10. For
                    // example, progress 20 gives radius 10 and dx 0, and progress 0 gives dx -10.
                    val radius = (progressRadius / 2.0f)
                    val dx = (progressDx / 2.0f) - 10.0f
                    // dy follows the same shift, so progress 30 gives 5 and progress 10 gives
                    // -5.
                    val dy = (progressDy / 2.0f) - 10.0f
                    // Only radius, dx and dy change. The rest of the captured shadow style is
                    // copied unchanged.
                    val shadow = style.copy(radius, dx, dy)
                    // This cast assumes the HighlightEditor parent is also a HighlightStyleDialog.
                    // Any other parent throws here.
                    val styleDialog = holder as HighlightStyleDialog
                    // The new shadow goes into a copy of the dialog's current style, so its other
                    // parts are kept.
                    styleDialog.saveStyle(styleDialog.getStyle().copy(shadow = shadow))
                }
                dialog.dismiss()
                return
            }
            24 -> {
                val dialog = target as UnderlineSettingDialog
                val style = extra as HighlightStyle.Underline
                val holder = dialog.parentFragment as? HighlightEditor
                if (holder != null) {
                    // Both sliders map to half-units. For example, thickness progress 7 gives 3.5,
                    // and offset progress 4 gives 2.0, with no shift.
                    val thickness = dialog.binding.seekThickness.progress / 2.0f
                    val offset = dialog.binding.seekOffset.progress / 2.0f
                    // normalized() is applied to the copied underline before it is saved.
                    val underline = style.copy(thickness = thickness, offset = offset).normalized()
                    val styleDialog = holder as HighlightStyleDialog
                    // As in kind 23, this cast requires the HighlightEditor parent to be a
                    // HighlightStyleDialog, and only the underline part of its style changes.
                    styleDialog.saveStyle(styleDialog.getStyle().copy(underline = underline))
                }
                dialog.dismiss()
                return
            }
            25 -> {
                val adapter = target as AssetBackgroundAdapter
                val pos = (extra as ItemViewHolder).layoutPosition
                val item = adapter.getItem(pos) as String?
                if (item != null) {
                    val config = ReadBookConfig.durConfig
                    // The asset name is stored as the current background with the value 1 as the
                    // first argument.
                    config.setCurBg(1, item)
                    val list = arrayListOf(1)
                    val codec = LiveEventBus.get<Any>("upConfig")
                    // Listeners of "upConfig" receive the list [1] and can tell which part of the
                    // config changed from it.
                    codec.post(list)
                }
                return
            }
            26 -> {
                val dialog = target as KokoroCharacterVoiceDialog
                val state = extra as CharacterState
                // The running preview is cancelled before selectedName changes, so it belongs to
                // the voice that was picked before.
                dialog.cancelPreview()
                dialog.selectedName = state.name
                // The lists and the preview are refreshed after the name is set, so both show the
                // new voice. The advanced panel then collapses.
                dialog.refreshLists()
                dialog.refreshPreview()
                dialog.setAdvancedExpanded(false)
                return
            }
            27 -> {
                val dialog = target as KokoroCharacterVoiceDialog
                val binding = extra as DialogKokoroCharacterVoiceBinding
                // The panel's current visibility drives the toggle: a visible panel collapses and
                // any other state expands it.
                val expanded = binding.layoutAdvanced.visibility == View.VISIBLE
                dialog.setAdvancedExpanded(!expanded)
                return
            }
            28 -> {
                val dialog = target as VoiceOptionsDialog
                val binding = extra as AdvancedVoiceBinding
                // As in kind 27, the new state is the opposite of the detail layout's current
                // visibility, and VoiceOptionsDialog applies it.
                val visible = binding.llAdvancedDetail.visibility == View.VISIBLE
                dialog.setPanelVisible(!visible)
                return
            }
            else -> {
                val dialog = target as SpeakEngineDialog
                val engine = extra as TextToSpeech.EngineInfo
                val mapper = JsonUtils.prettyMapper()
                val label = engine.label
                val name = engine.name
                // The engine's name and label go into an EngineEntry, and the dialog receives it
                // as JSON text from the pretty mapper, not as an object.
                val entry = EngineEntry(name, label)
                val json = mapper.toJson(entry)
                dialog.onModelSelected(json)
                return
            }
        }
    }
}
