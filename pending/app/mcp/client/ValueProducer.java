package app.mcp.client;


import com.shp.novelassistant.R;


import io.legado.app.ui.highlight.HighlightRuleActivity;
import io.legado.app.ui.main.MainActivity;

import java.io.InputStream;
import java.util.Objects;


import flow.g1_2;

import io.modelcontextprotocol.kotlin.sdk.types.SetLevelRequest;
import io.modelcontextprotocol.kotlin.sdk.types.Tool;
import io.modelcontextprotocol.kotlin.sdk.types.ProgressNotification;
import io.modelcontextprotocol.kotlin.sdk.types.ProgressNotificationParams;
import io.modelcontextprotocol.kotlin.sdk.types.JSONRPCMessage;

import app.reader2.HighlightDialogLambdas;
import app.reader2.HighlightFormatLambdas;
import app.reader2.HighlightLambdas;
import app.reader2.HighlightStyleDialog;
import app.reader2.HighlightStyleItem;
import app.reader2.ReplaceRuleAdapter;
import app.reader2.ReplaceRuleDialog;

import ui.ReaderMenuConfigAdapter;
import ui.ReaderMenuConfigDialog;
import ui.SpeakEngineAdapter;
import ui.SpeakEngineDialog;
import ui.TextSelectMenuAdapter;
import ui.TextSelectMenuConfigDialog;

import app.highlight.HighlightRuleAdapter;

import formatting.FormatLambdas;
import home.MainPagerAdapter;
import styling.StyleLambdas;

/* Merged lambda bodies; the body to run is selected by kind. */
public final class ValueProducer implements kotlin.jvm.functions.Function0 {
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
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj = this.source;
        switch (kind) {
            // ClientSession passes itself with kind 0 as the initializer of its clientLazy, so the
            // transport call runs when that value is first requested.
            case 0:
                ClientSession clientSession = (ClientSession) obj;
                return clientSession.transport.j(clientSession.sessionId);
            case 1:
                return "Server connection closed for sessionId: " + ((g1_2) obj).g;
            case 2:
                return "Failed to add tool '" + ((Tool) obj).getName() + "': Server does not support tools capability";
            case 3:
                return "Logging level set to: " + ((SetLevelRequest) obj).getLevel();
            case 4:
                return "Skipping event: " + ((po.z_2) obj);
            case 5:
                return (InputStream) ((aq.a_2) ((q3.a_2) obj).Y).invoke();
            case 8:
                ProgressNotificationParams progressParams = ((ProgressNotification) obj).getParams();
                // The progress string has the form token=T, progress=B/C, with the fields taken in
                // that order from the progress parameters.
                return "Received progress notification: token=" + progressParams.getProgressToken() + ", progress=" + progressParams.getProgress() + "/" + progressParams.getTotal();
            case 9:
                return ((Error) obj).getMessage();
            case 10:
                return ((IllegalStateException) obj).getMessage();
            case 11:
                return "handlerCoroutineContext uses an unconfined dispatcher (" + ((kotlin.coroutines.ContinuationInterceptor) obj) + "); handler resumptions will run on the transport read loop and may block unrelated messages";
            case 12:
                return "Dropping message received after close: " + kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(((JSONRPCMessage) obj).getClass()).getSimpleName();
            case 13:
                androidx.lifecycle.LifecycleOwner owner = (androidx.savedstate.SavedStateRegistryOwner) obj;
                // This case runs only for its side effect and returns the shared unit value.
                owner.getLifecycle().addObserver(new androidx.savedstate.Recreator((androidx.savedstate.SavedStateRegistryOwner) owner));
                return unit;
            case 14:
                return "Missing 'method' for Request: " + ((kotlinx.serialization.json.JsonElement) obj);
            case 17:
                HighlightStyleDialog styleDialog = (HighlightStyleDialog) obj;
                // Nine entries, one per label resource, in the order listed. Only the background,
                // underline and shadow entries receive the dialog itself.
                return kotlin.collections.CollectionsKt.listOf(new HighlightStyleItem[]{new HighlightStyleItem(R.string.highlight_bg_color, 8101, true, new HighlightLambdas(2), new StyleLambdas(19), new FormatLambdas(27), new HighlightDialogLambdas(styleDialog, 2), new StyleLambdas(styleDialog, 27)), new HighlightStyleItem(R.string.highlight_text_color, 8102, false, new StyleLambdas(28), new StyleLambdas(29), new FormatLambdas(29), null, 192), new HighlightStyleItem(R.string.highlight_bold, -1, false, new HighlightLambdas(0), new HighlightLambdas(1), new HighlightFormatLambdas(0), null, 192), new HighlightStyleItem(R.string.highlight_italic, -1, false, new HighlightLambdas(3), new HighlightLambdas(4), new FormatLambdas(22), null, 192), new HighlightStyleItem(R.string.highlight_underline, 8103, false, new StyleLambdas(15), new StyleLambdas(16), new FormatLambdas(23), new HighlightDialogLambdas(styleDialog, 0), new StyleLambdas(styleDialog, 17)), new HighlightStyleItem(R.string.highlight_strike, 8104, false, new StyleLambdas(18), new StyleLambdas(20), new FormatLambdas(24), null, 192), new HighlightStyleItem(R.string.highlight_box, 8105, false, new StyleLambdas(21), new StyleLambdas(22), new FormatLambdas(25), null, 192), new HighlightStyleItem(R.string.highlight_emphasis, 8106, false, new StyleLambdas(23), new StyleLambdas(24), new FormatLambdas(26), null, 192), new HighlightStyleItem(R.string.highlight_shadow, 8107, true, new StyleLambdas(25), new StyleLambdas(26), new FormatLambdas(28), new HighlightDialogLambdas(styleDialog, 1), 128)});
        }
    }
}
