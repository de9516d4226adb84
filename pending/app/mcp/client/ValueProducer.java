/*
 * Turns source into one value, chosen by kind. Kind 0 resolves the ClientSession's transport for
 * its session id, and kinds 1 to 4, 8, 11, 12 and 14 build log or error text. Kinds 9 and 10
 * return an exception's message, kind 5 yields an InputStream, and kind 13 registers a lifecycle
 * observer. Each case casts source to the type it expects, so a mismatched kind and source throw
 * ClassCastException.
 */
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
     * Selects which body invoke runs. Values 0 to 29 pick a case, held by this half or the other;
     * a value this half does not hold throws IllegalStateException.
     */
    public final int kind;
    /**
     * Each case casts this object and reads it, and the type it needs depends on kind.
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
            case 0:
                ClientSession clientSession = (ClientSession) obj;
                // ClientSession builds its clientLazy from this kind, so the value is transport.j
                // called with that session's own id.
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
                // Reads field Y of the q3.a_2 source, invokes it with no arguments and casts the
                // result to InputStream, so a result that is not a stream throws
                // ClassCastException.
                return (InputStream) ((aq.a_2) ((q3.a_2) obj).Y).invoke();
            case 8:
                ProgressNotificationParams progressParams = ((ProgressNotification) obj).getParams();
                return "Received progress notification: token=" + progressParams.getProgressToken() + ", progress=" + progressParams.getProgress() + "/" + progressParams.getTotal();
            case 9:
                // Kinds 9 and 10 return only the message, which is null when the throwable was
                // built without one.
                return ((Error) obj).getMessage();
            case 10:
                return ((IllegalStateException) obj).getMessage();
            case 11:
                return "handlerCoroutineContext uses an unconfined dispatcher (" + ((kotlin.coroutines.ContinuationInterceptor) obj) + "); handler resumptions will run on the transport read loop and may block unrelated messages";
            case 12:
                // Only the simple Kotlin class name of the dropped message is logged, not its
                // contents.
                return "Dropping message received after close: " + kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(((JSONRPCMessage) obj).getClass()).getSimpleName();
            case 13:
                androidx.lifecycle.LifecycleOwner owner = (androidx.savedstate.SavedStateRegistryOwner) obj;
                // The owner is cast back to SavedStateRegistryOwner because Recreator takes that
                // type; the observer goes onto the owner's own lifecycle and Unit is returned.
                owner.getLifecycle().addObserver(new androidx.savedstate.Recreator((androidx.savedstate.SavedStateRegistryOwner) owner));
                return unit;
            case 14:
                return "Missing 'method' for Request: " + ((kotlinx.serialization.json.JsonElement) obj);
        }
        // Kinds 6, 7 and 15 to 29 have no case here and reach this throw as well, so kind 6 throws
        // "ValueProducer kind 6".
        throw new IllegalStateException("ValueProducer kind " + kind);
    }
}
