package rpc.session;

import app.book.coroutine.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import speech.UtteranceListener;

/**
 * type picks which action invoke runs. Only the app's type whose feature is built is here (7, the
 * end of a system TTS utterance: the next paragraph); the MCP SDK and OkHttp HTTP/2 types R8 merged
 * into this class, and the app types of features not built (the file association screen and its
 * import dialogs, the audio cache retry, ...), are in pending/rpc/session/ActionTask.java. Another
 * type throws IllegalStateException.
 */
public final class ActionTask implements Function0 {
    public final Object argument;
    public final Object target;
    public final int type;

    public ActionTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        switch (type) {
            case 7: {
                UtteranceListener listener = (UtteranceListener) this.target;
                String utteranceId = (String) this.argument;
                DebugLog.log(listener.tag, "onDone utteranceId:".concat(utteranceId));
                listener.next();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActionTask type " + type);
        }
    }
}
