package app.autotask;

import android.content.Intent;

import app.rss.RssSourceViewModel;

import data.AppDb;

import io.legado.app.data.entities.RssSource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A view model's launch block that R8 merged with others; kind picks the body. Kind 6 loads the
 * RSS source an intent names for RssSourceViewModel: the "sourceUrl" extra, the "key" extra as
 * the search key, and the stored source with its name and group (left null when none is stored).
 * No body suspends.
 */
public final class LaunchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object owner;
    public final Object argument;
    public final int kind;

    public LaunchBlock(Object owner, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LaunchBlock(owner, argument, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LaunchBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 6: {
                RssSourceViewModel viewModel = (RssSourceViewModel) owner;
                Intent intent = (Intent) argument;
                viewModel.sourceUrl = intent.getStringExtra("sourceUrl");
                viewModel.searchKey = intent.getStringExtra("key");
                RssSource source = viewModel.sourceUrl == null ? null
                        : AppDb.get().getRssSourceDao().getRssSourceByUrl(viewModel.sourceUrl);
                viewModel.rssSource = source;
                if (source != null) {
                    viewModel.sourceName = source.getSourceName();
                    viewModel.sourceGroup = source.getSourceGroup();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
