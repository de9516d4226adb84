/*
 * A coroutine body for VoiceOptionsDialog's voice preview, with two behaviours picked by type.
 * Type 0 shows a "preview failed" toast. Type 1 clears the dialog's previewJob, switches
 * previewing off when the view exists and refreshes the preview state. Both act only while
 * previewId still equals the dialog's previewRequestId, so a newer request makes older lambdas do
 * nothing.
 */
package ui;

import app.book.coroutine.ToastUtils;
import com.shp.novelassistant.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VoicePreviewLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int type;
    public final long previewId;
    public final VoiceOptionsDialog dialog;

    public VoicePreviewLambda(long previewId, VoiceOptionsDialog voicePreviewDialog, Continuation continuation, int i) {
        // Arity 2 matches the scope and continuation passed to invoke.
        super(2, continuation);
        this.type = i;
        this.previewId = previewId;
        this.dialog = voicePreviewDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.type) {
            case 0:
                // Each run gets a new instance bound to the given continuation, with the same id,
                // dialog and type; the scope argument is not kept.
                return new VoicePreviewLambda(this.previewId, this.dialog, continuation, 0);
            default:
                return new VoicePreviewLambda(this.previewId, this.dialog, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.type) {
            case 0:
                ((VoicePreviewLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((VoicePreviewLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                // Rethrows if the value the coroutine resumed with is a failure result.
                ResultKt.throwOnFailure(obj);
                VoiceOptionsDialog voicePreviewDialog = this.dialog;
                // Only the latest preview request is reported.
                if (this.previewId == voicePreviewDialog.previewRequestId && voicePreviewDialog.isAdded()) {
                    // isAdded guards the toast, which needs the dialog attached to a host.
                    ToastUtils.showToast(R.string.kokoro_voice_preview_failed, voicePreviewDialog);
                }
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                VoiceOptionsDialog voicePreviewDialog2 = this.dialog;
                if (this.previewId == voicePreviewDialog2.previewRequestId) {
                    // previewJob is cleared only for the matching request, so a newer job's
                    // reference is kept.
                    voicePreviewDialog2.previewJob = null;
                    // setPreviewing(false) needs the dialog added and its view there.
                    // refreshPreviewState runs either way.
                    if (voicePreviewDialog2.isAdded() && voicePreviewDialog2.getView() != null) {
                        voicePreviewDialog2.setPreviewing(false);
                    }
                    voicePreviewDialog2.refreshPreviewState();
                }
                return unit;
        }
    }
}
