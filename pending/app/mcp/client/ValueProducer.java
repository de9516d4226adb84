package app.mcp.client;

import android.os.BaseBundle;
import android.speech.tts.TextToSpeech;
import android.view.ViewConfiguration;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastHelper;

import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.highlight.HighlightRuleActivity;
import io.legado.app.ui.login.SourceLoginActivity;
import io.legado.app.ui.main.MainActivity;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import app.lambda.ReadBookActivityHelper;
import app.lambda.ReadBookController;

import flow.g1_2;

import so.af;
import so.ah_2;
import so.ia_2;
import so.la_2;
import so.t6_2;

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

import ui.AssetBackgroundAdapter;
import ui.ClickActionConfigDialog;
import ui.ImportViewModel;
import ui.PageTouchConfig;
import ui.ReadBookViewModel;
import ui.ReadStyleFragment;
import ui.ReaderMenuConfigAdapter;
import ui.ReaderMenuConfigDialog;
import ui.SaveConfigDialog;
import ui.SpeakEngineAdapter;
import ui.SpeakEngineDialog;
import ui.TextSelectMenuAdapter;
import ui.TextSelectMenuConfigDialog;

import app.loader.ListTools;
import app.loader.ListToolsAdapter;
import app.loader.ListToolsCompanion;
import app.loader.ToolsHost;
import app.highlight.HighlightRuleAdapter;

import base.BaseActivity;
import base.BaseViewModel;
import formatting.FormatLambdas;
import home.MainPagerAdapter;
import shared.CompanionHolder;
import styling.StyleLambdas;

/* Merged lambda bodies; the body to run is selected by kind. */
public final class ValueProducer implements aq.a_2 {
    /**
     * Selects which body invoke runs. Values 0 to 28 pick a case, and any other value falls to the
     * default, which expects a MainActivity.
     */
    public final int kind;
    /**
     * Its runtime type must match what the chosen case casts it to, or invoke throws
     * ClassCastException.
     */
    public final Object source;

    public ValueProducer(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String str = "";
        kp.v_2 unit = kp.v_2.a;
        Object obj = this.source;
        switch (kind) {
            // ClientSession passes itself with kind 0 as the initializer of its clientLazy, so the
            // transport call runs when that value is first requested.
            case 0:
                ClientSession clientSession = (ClientSession) obj;
                return clientSession.transport.j(clientSession.sessionId);
            case 1:
                return l3.l_2.j("Server connection closed for sessionId: ", ((g1_2) obj).g);
            case 2:
                return ad.b_2.i("Failed to add tool '", ((ah_2) obj).a, "': Server does not support tools capability");
            case 3:
                return "Logging level set to: " + ((af) obj).a.a;
            case 4:
                return "Skipping event: " + ((po.z_2) obj);
            case 5:
                return (InputStream) ((aq.a_2) ((q3.a_2) obj).Y).invoke();
            case 6:
                ListTools listTools = (ListTools) obj;
                ListToolsCompanion toolsCompanion = ListTools.companion;
                ToolsHost toolsHost = listTools.toolsHost();
                // If there is no host or no title, str stays the empty string, so the adapter
                // never receives a null title.
                if (toolsHost != null) {
                    String title = toolsHost.title();
                    if (title != null) {
                        str = title;
                    }
                }
                return new ListToolsAdapter(listTools.r0(), str, listTools);
            case 7:
                HighlightRuleActivity highlightRuleActivity = (HighlightRuleActivity) obj;
                int defaultIndex = HighlightRuleActivity.defaultIndex;
                return new HighlightRuleAdapter(highlightRuleActivity, highlightRuleActivity);
            case 8:
                la_2 progressParams = ((ia_2) obj).a;
                // The progress string has the form token=T, progress=B/C, with the fields taken in
                // that order from the progress parameters.
                return "Received progress notification: token=" + progressParams.a + ", progress=" + progressParams.b + "/" + progressParams.c;
            case 9:
                return ((Error) obj).getMessage();
            case 10:
                return ((IllegalStateException) obj).getMessage();
            case 11:
                return "handlerCoroutineContext uses an unconfined dispatcher (" + ((pp.e_2) obj) + "); handler resumptions will run on the transport read loop and may block unrelated messages";
            case 12:
                return l3.l_2.j("Dropping message received after close: ", bq.x_2.a(((t6_2) obj).getClass()).c());
            case 13:
                c3.y_2 owner = (s6.d_2) obj;
                // This case runs only for its side effect and returns the shared unit value.
                owner.J().a(new s6.a_2(owner, 0));
                return unit;
            case 14:
                return "Missing 'method' for Request: " + ((mr.n_2) obj);
            case 15:
                y2.x_2 chapterFragment = (ChapterFragment) obj;
                CompanionHolder chapterCompanion = ChapterFragment.companion;
                BaseBundle bundle = chapterFragment.X;
                // Both a missing arguments bundle and an absent key give null here, so bookUrl
                // falls back to the empty string.
                String string = bundle != null ? bundle.getString("bookUrl") : null;
                if (string == null) {
                    string = "";
                }
                BaseBundle bundle2 = chapterFragment.X;
                // Without a bundle, both the index and the position default to 0.
                return new ChapterArgs(string, bundle2 != null ? bundle2.getInt("chapterIndex") : 0, bundle2 != null ? bundle2.getInt("chapterPos") : 0);
            case 16:
                ReplaceRuleDialog replaceRuleDialog = (ReplaceRuleDialog) obj;
                hq.d_2[] replaceRuleProperties = ReplaceRuleDialog.delegatedProperties;
                return new ReplaceRuleAdapter(replaceRuleDialog, replaceRuleDialog.r0());
            case 17:
                HighlightStyleDialog styleDialog = (HighlightStyleDialog) obj;
                // Nine entries, one per label resource, in the order listed. Only the background,
                // underline and shadow entries receive the dialog itself.
                return lp.p_2.V(new HighlightStyleItem[]{new HighlightStyleItem(R.string.highlight_bg_color, 8101, true, new HighlightLambdas(2), new StyleLambdas(19), new FormatLambdas(27), new HighlightDialogLambdas(styleDialog, 2), new StyleLambdas(styleDialog, 27)), new HighlightStyleItem(R.string.highlight_text_color, 8102, false, new StyleLambdas(28), new StyleLambdas(29), new FormatLambdas(29), null, 192), new HighlightStyleItem(R.string.highlight_bold, -1, false, new HighlightLambdas(0), new HighlightLambdas(1), new HighlightFormatLambdas(0), null, 192), new HighlightStyleItem(R.string.highlight_italic, -1, false, new HighlightLambdas(3), new HighlightLambdas(4), new FormatLambdas(22), null, 192), new HighlightStyleItem(R.string.highlight_underline, 8103, false, new StyleLambdas(15), new StyleLambdas(16), new FormatLambdas(23), new HighlightDialogLambdas(styleDialog, 0), new StyleLambdas(styleDialog, 17)), new HighlightStyleItem(R.string.highlight_strike, 8104, false, new StyleLambdas(18), new StyleLambdas(20), new FormatLambdas(24), null, 192), new HighlightStyleItem(R.string.highlight_box, 8105, false, new StyleLambdas(21), new StyleLambdas(22), new FormatLambdas(25), null, 192), new HighlightStyleItem(R.string.highlight_emphasis, 8106, false, new StyleLambdas(23), new StyleLambdas(24), new FormatLambdas(26), null, 192), new HighlightStyleItem(R.string.highlight_shadow, 8107, true, new StyleLambdas(25), new StyleLambdas(26), new FormatLambdas(28), new HighlightDialogLambdas(styleDialog, 1), 128)});
            case 18:
                HighlightListDialog highlightListDialog = (HighlightListDialog) obj;
                hq.d_2[] highlightListProperties = HighlightListDialog.delegatedProperties;
                return new HighlightListAdapter(highlightListDialog, highlightListDialog.r0());
            case 19:
                BaseActivity baseActivity = (SourceLoginActivity) obj;
                int loginFlag = SourceLoginActivity.stableFlag;
                // Closes the login screen and returns unit.
                baseActivity.finish();
                return unit;
            case 20:
                y2.x_2 readStyleFragment = (ReadStyleFragment) obj;
                hq.d_2[] readStyleProperties = ReadStyleFragment.delegatedProperties;
                l.l_2 hostActivity = readStyleFragment.H();
                // The host activity must be a ReadBookActivity, or the cast fails. The activity is
                // refreshed before the content is reloaded.
                ReadBookActivityHelper.refresh((ReadBookActivity) hostActivity);
                ReadBookController.loadContent(ReadBookController.INSTANCE, false, null, null, 6);
                return unit;
            case 21:
                ImportViewModel importViewModel = (ImportViewModel) obj;
                hq.d_2[] importProperties = ImportViewModel.delegatedProperties;
                return new AssetBackgroundAdapter(importViewModel.r0(), importViewModel.listener);
            case 22:
                y2.x_2 clickActionDialog = (ClickActionConfigDialog) obj;
                hq.d_2[] clickActionProperties = ClickActionConfigDialog.delegatedProperties;
                // Pairs action codes -1 to 13 with their labels. Code -1 is the non_action entry.
                return lp.c0_2.g0(new kp.g_2[]{new kp.g_2(-1, clickActionDialog.P(R.string.non_action)), new kp.g_2(0, clickActionDialog.P(R.string.menu)), new kp.g_2(1, clickActionDialog.P(R.string.next_page)), new kp.g_2(2, clickActionDialog.P(R.string.prev_page)), new kp.g_2(3, clickActionDialog.P(R.string.next_chapter)), new kp.g_2(4, clickActionDialog.P(R.string.previous_chapter)), new kp.g_2(5, clickActionDialog.P(R.string.read_aloud_prev_paragraph)), new kp.g_2(6, clickActionDialog.P(R.string.read_aloud_next_paragraph)), new kp.g_2(7, clickActionDialog.P(R.string.bookmark_add)), new kp.g_2(8, clickActionDialog.P(R.string.edit_content)), new kp.g_2(9, clickActionDialog.P(R.string.replace_state_change)), new kp.g_2(10, clickActionDialog.P(R.string.chapter_list)), new kp.g_2(11, clickActionDialog.P(R.string.search_content)), new kp.g_2(12, clickActionDialog.P(R.string.sync_book_progress_t)), new kp.g_2(13, clickActionDialog.P(R.string.read_aloud_pause_resume))});
            case 23:
                y2.p_2 saveConfigDialog = (SaveConfigDialog) obj;
                hq.d_2[] saveConfigProperties = SaveConfigDialog.delegatedProperties;
                // The toast appears only after B0 returns. If B0 throws, the toast is skipped.
                saveConfigDialog.B0();
                ToastHelper.showToast(saveConfigDialog, "\u4fdd\u5b58\u6210\u529f");
                return unit;
            case 24:
                // The touch slop is in pixels for the panel's context. It is boxed to Integer
                // because invoke returns Object.
                return Integer.valueOf(ViewConfiguration.get(((PageTouchConfig.Panel) obj).r0()).getScaledTouchSlop());
            case 25:
                ReaderMenuConfigDialog readerMenuConfigDialog = (ReaderMenuConfigDialog) obj;
                hq.d_2[] readerMenuProperties = ReaderMenuConfigDialog.delegatedProperties;
                return new ReaderMenuConfigAdapter(readerMenuConfigDialog, readerMenuConfigDialog.r0());
            case 26:
                SpeakEngineDialog speakEngineDialog = (SpeakEngineDialog) obj;
                hq.d_2[] speakEngineProperties = SpeakEngineDialog.delegatedProperties;
                return new SpeakEngineAdapter(speakEngineDialog, speakEngineDialog.r0());
            case 27:
                BaseViewModel baseViewModel = (ReadBookViewModel) obj;
                // This TextToSpeech instance exists only to list the engines. With a null
                // listener, no init callback is delivered.
                TextToSpeech textToSpeech = new TextToSpeech(baseViewModel.getContext(), null);
                List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
                // The engine list is read first and the instance is shut down right away, so it
                // does not outlive this call.
                textToSpeech.shutdown();
                return engines;
            case 28:
                TextSelectMenuConfigDialog textSelectMenuConfigDialog = (TextSelectMenuConfigDialog) obj;
                hq.d_2[] textSelectProperties = TextSelectMenuConfigDialog.delegatedProperties;
                return new TextSelectMenuAdapter(textSelectMenuConfigDialog, textSelectMenuConfigDialog.r0());
            default:
                MainActivity mainActivity = (MainActivity) obj;
                int mainFlag = MainActivity.stableFlag;
                // A null result from T() fails here with NullPointerException instead of inside
                // the adapter.
                return new MainPagerAdapter(mainActivity, Objects.requireNonNull(mainActivity.T()));
        }
    }
}
