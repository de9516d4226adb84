package app.review;

import com.google.gson.Gson;
import io.legado.app.api.ReturnData;
import io.legado.app.api.controller.ReviewController;
import io.legado.app.api.controller.ReviewController$LegacyReviewJsExtensions;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Runs a legacy review page's script (LegacyReviewRunRequest) in its session, off the caller's
 * thread: java, book, chapter and result (the page's html) are bound; a page the script opens
 * becomes the session's page.
 */
public final class ReviewRunner {
    private static final Gson GSON = new Gson();

    /** body: the request JSON; nonce: the session's. Returns ReturnData with the script's value. */
    public Object run(Object body, Object nonce, Continuation completion) {
        RunContinuation frame;
        if (completion instanceof RunContinuation && (((RunContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (RunContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RunContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ReturnData result;
        Object value;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.continuationState);
                result = new ReturnData();
                LegacyReviewRunRequest request = GSON.fromJson((String) body, new ModelTypeToken().getType());
                LegacyReviewSession session = request == null ? null
                        : ReviewController.session(request.getId(), (String) nonce);
                if (session == null) {
                    return result.setErrorMsg("review session not found");
                }
                ReviewContext context = ReviewController.context(session);
                if (context == null) {
                    return result.setErrorMsg("the session's book or source is gone");
                }
                String script = request.getScript();
                frame.result = result;
                frame.label = 1;
                value = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
                    try {
                        return evaluate(request.getId(), session, context, script);
                    } catch (RuntimeException e) {
                        return e;
                    }
                }, frame);
                if (value == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.continuationState);
                result = frame.result;
                value = frame.continuationState;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (value instanceof RuntimeException) {
            return result.setErrorMsg(String.valueOf(((RuntimeException) value).getLocalizedMessage()));
        }
        return result.setData(value);
    }

    // The script's value; a page it opened (made ready) replaces the session's
    private static Object evaluate(String id, LegacyReviewSession session, ReviewContext context, String script) {
        Ref.ObjectRef<LegacyReviewBrowserPage> opened = new Ref.ObjectRef<>();
        Object value = ReviewController.eval(new ReviewController$LegacyReviewJsExtensions(context, new ValueSetter(opened, 0)),
                context, script, session.page.html);
        if (opened.element != null) {
            LegacyReviewBrowserPage page = ReviewController$LegacyReviewJsExtensions.ensureReady(opened.element);
            ReviewController.sessions.put(id, new LegacyReviewSession(session.bookUrl, session.chapterIndex,
                    session.sourceKey, session.nonce, page, session.frameOrigin, session.expiresAt));
        }
        return value;
    }
}
