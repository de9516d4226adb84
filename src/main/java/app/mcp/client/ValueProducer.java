/*
 * Turns source into one UI value, chosen by kind. Most kinds build a list adapter for the dialog,
 * fragment or activity passed in. Others read fragment arguments into ChapterArgs, build a
 * click-action label map or a highlight style list, measure touch slop, or list text-to-speech
 * engines, and kinds 19, 20 and 23 run a side effect and return Unit. Only kinds 6, 7 and 15 to 29
 * have a case. A mismatched source throws ClassCastException, and requireContext or
 * requireActivity throw IllegalStateException on a detached fragment.
 */
package app.mcp.client;

import android.os.BaseBundle;
import android.speech.tts.TextToSpeech;
import android.view.ViewConfiguration;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;

import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.login.SourceLoginActivity;
import io.legado.app.ui.main.MainActivity;

import java.util.List;

import app.lambda.ReadBookActivityHelper;
import app.lambda.ReadBookController;



import app.reader2.ChapterArgs;
import app.reader2.ChapterFragment;
import app.reader2.HighlightDialogLambdas;
import app.reader2.HighlightFormatLambdas;
import app.reader2.HighlightLambdas;
import app.reader2.HighlightListAdapter;
import app.reader2.HighlightListDialog;
import app.reader2.HighlightStyleDialog;
import app.reader2.HighlightStyleItem;
import app.reader2.ReplaceRuleAdapter;
import app.reader2.ReplaceRuleDialog;

import ui.ClickActionConfigDialog;
import ui.PageTouchConfig;
import read.ReadBookViewModel;
import ui.ReadStyleFragment;
import ui.SaveConfigDialog;
import ui.AssetBackgroundAdapter;
import ui.ImportViewModel;


import base.BaseActivity;
import base.BaseViewModel;
import io.legado.app.ui.highlight.HighlightRuleActivity;
import ui.SpeakEngineAdapter;
import ui.SpeakEngineDialog;
import ui.ReaderMenuConfigAdapter;
import ui.ReaderMenuConfigDialog;
import ui.TextSelectMenuAdapter;
import ui.TextSelectMenuConfigDialog;
import app.highlight.HighlightRuleAdapter;
import app.loader.ListTools;
import app.reader2.FontSelectCallback;
import loader.BookLoaderAdapter;
import home.MainPagerAdapter;
import formatting.FormatLambdas;
import styling.StyleLambdas;

/* Merged lambda bodies; the body to run is selected by kind. Only the app's kinds whose classes
 * are built are here; the Room, MCP SDK, Ktor and kotlinx.serialization kinds R8 merged into this
 * class and the app kinds waiting on the hub group or on unbuilt names are in
 * pending/app/mcp/client/ValueProducer.java. Another kind throws IllegalStateException. */
public final class ValueProducer implements kotlin.jvm.functions.Function0 {
    /**
     * Selects which body invoke runs. Values 0 to 29 pick a case, held by this half or the other;
     * a value this half does not hold throws IllegalStateException.
     */
    public final int kind;
    /**
     * This must be the host that the chosen kind casts to, for example a ChapterFragment for kind
     * 15.
     */
    public final Object source;

    public ValueProducer(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Empty default that case 6 keeps when no font path is available.
        String str = "";
        // Returned by the cases that act rather than build a value: 19, 20 and 23.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj = this.source;
        switch (kind) {
            case 15:
                androidx.fragment.app.Fragment chapterFragment = (ChapterFragment) obj;
                int chapterCompanion = ChapterFragment.STABLE;
                BaseBundle bundle = chapterFragment.getArguments();
                // A missing arguments Bundle and a missing bookUrl key both end as an empty
                // string, so ChapterArgs never receives a null url.
                String string = bundle != null ? bundle.getString("bookUrl") : null;
                if (string == null) {
                    string = "";
                }
                BaseBundle bundle2 = chapterFragment.getArguments();
                // Without arguments, index and position fall back to 0, and Bundle.getInt also
                // gives 0 for an absent key. So a fragment that has only bookUrl set yields
                // ChapterArgs(url, 0, 0).
                return new ChapterArgs(string, bundle2 != null ? bundle2.getInt("chapterIndex") : 0, bundle2 != null ? bundle2.getInt("chapterPos") : 0);
            case 16:
                ReplaceRuleDialog replaceRuleDialog = (ReplaceRuleDialog) obj;
                kotlin.reflect.KProperty[] replaceRuleProperties = ReplaceRuleDialog.delegatedProperties;
                // The dialog goes in both as itself and, through requireContext, as the context,
                // so this throws if the dialog is not attached.
                return new ReplaceRuleAdapter(replaceRuleDialog, replaceRuleDialog.requireContext());
            case 18:
                HighlightListDialog highlightListDialog = (HighlightListDialog) obj;
                kotlin.reflect.KProperty[] highlightListProperties = HighlightListDialog.delegatedProperties;
                return new HighlightListAdapter(highlightListDialog, highlightListDialog.requireContext());
            case 19:
                BaseActivity baseActivity = (SourceLoginActivity) obj;
                int loginFlag = SourceLoginActivity.stableFlag;
                // Side-effect kind: it finishes the login activity and returns Unit.
                baseActivity.finish();
                return unit;
            case 20:
                androidx.fragment.app.Fragment readStyleFragment = (ReadStyleFragment) obj;
                kotlin.reflect.KProperty[] readStyleProperties = ReadStyleFragment.delegatedProperties;
                androidx.fragment.app.FragmentActivity hostActivity = readStyleFragment.requireActivity();
                // The host activity must be a ReadBookActivity, or this cast throws
                // ClassCastException before anything is refreshed or reloaded.
                ReadBookActivityHelper.refresh((ReadBookActivity) hostActivity);
                // The reload goes through the single ReadBookController.INSTANCE and runs only
                // after the activity refresh has returned.
                ReadBookController.loadContent(ReadBookController.INSTANCE, false, null, null, 6);
                return unit;
            case 21:
                ImportViewModel importViewModel = (ImportViewModel) obj;
                kotlin.reflect.KProperty[] importProperties = ImportViewModel.delegatedProperties;
                // textColor is passed as the view model holds it at the moment the adapter is
                // made.
                return new AssetBackgroundAdapter(importViewModel.requireContext(), importViewModel.textColor);
            case 22:
                ClickActionConfigDialog clickActionDialog = (ClickActionConfigDialog) obj;
                kotlin.reflect.KProperty[] clickActionProperties = ClickActionConfigDialog.delegatedProperties;
                // linkedMapOf keeps insertion order, so iteration gives key -1 (non_action) first,
                // then keys 0 to 13 in ascending order, fifteen entries in all. Labels come from
                // getString, so they follow the dialog's current resources, and getString throws
                // if the dialog is not attached.
                return kotlin.collections.MapsKt.linkedMapOf(new kotlin.Pair[]{new kotlin.Pair(-1, clickActionDialog.getString(R.string.non_action)), new kotlin.Pair(0, clickActionDialog.getString(R.string.menu)), new kotlin.Pair(1, clickActionDialog.getString(R.string.next_page)), new kotlin.Pair(2, clickActionDialog.getString(R.string.prev_page)), new kotlin.Pair(3, clickActionDialog.getString(R.string.next_chapter)), new kotlin.Pair(4, clickActionDialog.getString(R.string.previous_chapter)), new kotlin.Pair(5, clickActionDialog.getString(R.string.read_aloud_prev_paragraph)), new kotlin.Pair(6, clickActionDialog.getString(R.string.read_aloud_next_paragraph)), new kotlin.Pair(7, clickActionDialog.getString(R.string.bookmark_add)), new kotlin.Pair(8, clickActionDialog.getString(R.string.edit_content)), new kotlin.Pair(9, clickActionDialog.getString(R.string.replace_state_change)), new kotlin.Pair(10, clickActionDialog.getString(R.string.chapter_list)), new kotlin.Pair(11, clickActionDialog.getString(R.string.search_content)), new kotlin.Pair(12, clickActionDialog.getString(R.string.sync_book_progress_t)), new kotlin.Pair(13, clickActionDialog.getString(R.string.read_aloud_pause_resume))});
            case 23:
                SaveConfigDialog saveConfigDialog = (SaveConfigDialog) obj;
                kotlin.reflect.KProperty[] saveConfigProperties = SaveConfigDialog.delegatedProperties;
                // The toast appears only after dismiss() returns. If dismiss() throws, the toast is skipped.
                saveConfigDialog.dismiss();
                // The message is a fixed string literal rather than a string resource, so it does
                // not change with the locale.
                ToastUtils.showToast(saveConfigDialog, "\u4fdd\u5b58\u6210\u529f");
                return unit;
            case 24:
                // Touch slop is read for the panel's own context, scaled to that display, and
                // boxed as an Integer.
                return Integer.valueOf(ViewConfiguration.get(((PageTouchConfig.Panel) obj).requireContext()).getScaledTouchSlop());
            case 27:
                BaseViewModel baseViewModel = (ReadBookViewModel) obj;
                // A short-lived engine with no init listener, made only to query the installed
                // engines.
                TextToSpeech textToSpeech = new TextToSpeech(baseViewModel.getContext(), null);
                List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
                // It is shut down right after getEngines so the instance does not stay alive, and
                // the list fetched before that is what gets returned.
                textToSpeech.shutdown();
                return engines;
            case 6:
                ListTools listTools = (ListTools) obj;
                int toolsCompanion = ListTools.STABLE;
                FontSelectCallback toolsHost = listTools.getListener();
                if (toolsHost != null) {
                    String title = toolsHost.getFontPath();
                    if (title != null) {
                        // str stays "" unless the listener exists and reports a non-null font
                        // path, so a null listener gives an adapter with an empty path.
                        str = title;
                    }
                }
                // listTools supplies the context and is also passed in as the third argument.
                return new BookLoaderAdapter(listTools.requireContext(), str, listTools);
            case 7:
                HighlightRuleActivity highlightRuleActivity = (HighlightRuleActivity) obj;
                int defaultIndex = HighlightRuleActivity.defaultIndex;
                return new HighlightRuleAdapter(highlightRuleActivity, highlightRuleActivity);
            case 26:
                SpeakEngineDialog speakEngineDialog = (SpeakEngineDialog) obj;
                kotlin.reflect.KProperty[] speakEngineProperties = new kotlin.reflect.KProperty[0];
                // The context comes from requireContext, which throws if the dialog is detached,
                // and the dialog itself is the second argument.
                return new SpeakEngineAdapter(speakEngineDialog.requireContext(), speakEngineDialog);
            case 25:
                ReaderMenuConfigDialog readerMenuConfigDialog = (ReaderMenuConfigDialog) obj;
                kotlin.reflect.KProperty[] readerMenuProperties = ReaderMenuConfigDialog.delegatedProperties;
                // Same pattern as kind 16: the dialog and its attached context build the adapter.
                return new ReaderMenuConfigAdapter(readerMenuConfigDialog, readerMenuConfigDialog.requireContext());
            case 28:
                TextSelectMenuConfigDialog textSelectMenuConfigDialog = (TextSelectMenuConfigDialog) obj;
                kotlin.reflect.KProperty[] textSelectProperties = TextSelectMenuConfigDialog.$$delegatedProperties;
                return new TextSelectMenuAdapter(textSelectMenuConfigDialog, textSelectMenuConfigDialog.requireContext());
            case 29:
                MainActivity mainActivity = (MainActivity) obj;
                int mainFlag = MainActivity.stableFlag;
                // requireNonNull turns a null fragment manager into a NullPointerException here,
                // before the adapter is built.
                return new MainPagerAdapter(mainActivity, java.util.Objects.requireNonNull(mainActivity.getSupportFragmentManager()));
            case 17:
                HighlightStyleDialog styleDialog = (HighlightStyleDialog) obj;
                // Returns nine style items in a fixed order: background color, text color, bold,
                // italic, underline, strike, box, emphasis and shadow. Only background color,
                // underline and shadow get a HighlightDialogLambdas bound to this dialog. Bold and
                // italic carry -1 where the others carry 8101 to 8107, and the remaining integer
                // arguments are passed as written.
                return kotlin.collections.CollectionsKt.listOf(new HighlightStyleItem[]{new HighlightStyleItem(R.string.highlight_bg_color, 8101, true, new HighlightLambdas(2), new StyleLambdas(19), new FormatLambdas(27), new HighlightDialogLambdas(styleDialog, 2), new StyleLambdas(styleDialog, 27)), new HighlightStyleItem(R.string.highlight_text_color, 8102, false, new StyleLambdas(28), new StyleLambdas(29), new FormatLambdas(29), null, 192), new HighlightStyleItem(R.string.highlight_bold, -1, false, new HighlightLambdas(0), new HighlightLambdas(1), new HighlightFormatLambdas(0), null, 192), new HighlightStyleItem(R.string.highlight_italic, -1, false, new HighlightLambdas(3), new HighlightLambdas(4), new FormatLambdas(22), null, 192), new HighlightStyleItem(R.string.highlight_underline, 8103, false, new StyleLambdas(15), new StyleLambdas(16), new FormatLambdas(23), new HighlightDialogLambdas(styleDialog, 0), new StyleLambdas(styleDialog, 17)), new HighlightStyleItem(R.string.highlight_strike, 8104, false, new StyleLambdas(18), new StyleLambdas(20), new FormatLambdas(24), null, 192), new HighlightStyleItem(R.string.highlight_box, 8105, false, new StyleLambdas(21), new StyleLambdas(22), new FormatLambdas(25), null, 192), new HighlightStyleItem(R.string.highlight_emphasis, 8106, false, new StyleLambdas(23), new StyleLambdas(24), new FormatLambdas(26), null, 192), new HighlightStyleItem(R.string.highlight_shadow, 8107, true, new StyleLambdas(25), new StyleLambdas(26), new FormatLambdas(28), new HighlightDialogLambdas(styleDialog, 1), 128)});
            default:
                // Every kind without a case above lands here, including 0 to 5 and 8 to 14, so
                // kind 0 throws "ValueProducer kind 0".
                throw new IllegalStateException("ValueProducer kind " + kind);
        }
    }
}
