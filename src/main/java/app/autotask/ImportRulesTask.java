package app.autotask;

import http.HttpClientHolder;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The background steps of the auto-task import; kind 0 reads and lists the rules of source
 * (AutoTaskViewModel.importRules), kind 1 stores the checked ones and gives them, kind 2
 * fetches the text of the url source.
 */
public final class ImportRulesTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final AutoTaskViewModel viewModel;
    public final String source;
    public final int kind;
    private int label;

    public ImportRulesTask(AutoTaskViewModel viewModel, String source, Continuation<?> completion, int kind) {
        super(2, (Continuation<Object>) completion);
        this.viewModel = viewModel;
        this.source = source;
        this.kind = kind;
    }

    public ImportRulesTask(AutoTaskViewModel viewModel, Continuation<?> completion, int kind) {
        this(viewModel, null, completion, kind);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ImportRulesTask(viewModel, source, completion, kind);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> completion) {
        return ((ImportRulesTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                switch (label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        label = 1;
                        Object read = viewModel.importRules(source, this);
                        if (read == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                            return read;
                        }
                        return Unit.INSTANCE;
                    case 1:
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
            case 1:
                ResultKt.throwOnFailure(result);
                return viewModel.saveSelected();
            default:
                ResultKt.throwOnFailure(result);
                return fetch(source);
        }
    }

    /** The body of a GET of url; a failed request throws. */
    private static String fetch(String url) {
        try (Response response = HttpClientHolder.get().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            return body.string();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
