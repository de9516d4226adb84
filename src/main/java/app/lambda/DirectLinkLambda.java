package app.lambda;

import io.legado.app.help.DirectLinkUpload;

import java.nio.charset.StandardCharsets;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Background work of the direct-link upload rule; kind 4 is the rule dialog's test: a small text
 * file is uploaded with the rule and the link read back is the result. Another kind throws
 * IllegalStateException.
 */
public final class DirectLinkLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /** Name and content of the test upload. */
    public static final String TEST_FILE = "directLinkTest.txt";
    public static final String TEST_TEXT = "direct link upload test";

    public final DirectLinkUpload.Rule rule;
    public final int kind;

    public DirectLinkLambda(DirectLinkUpload.Rule rule, Continuation continuation, int kind) {
        super(2, continuation);
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DirectLinkLambda(rule, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DirectLinkLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (kind != 4) {
            throw new IllegalStateException("DirectLinkLambda kind " + kind);
        }
        ResultKt.throwOnFailure(result);
        return DirectLinkUpload.upLoad(TEST_FILE, TEST_TEXT.getBytes(StandardCharsets.UTF_8), "text/plain", rule);
    }
}
