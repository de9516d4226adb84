package vk;

import app.book.fetch.BaseReaderViewModel;
import app.book.fetch.ChapterListLoader;
import data.AppDb;
import io.legado.app.data.entities.SearchBook;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The last step of the change-source search: a book found on a source is saved (searchBooks) and
 * the view model's list is read again on the main thread (ChapterListLoader 1), which sends it to
 * the screen.
 */
public final class BookLoader implements FlowCollector<Object> {
    public final BaseReaderViewModel viewModel;

    public BookLoader(BaseReaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> completion) {
        return loadList(value, completion);
    }

    public Object loadList(Object value, Continuation completion) {
        ListFetchContinuation frame;
        if (completion instanceof ListFetchContinuation
                && (((ListFetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ListFetchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ListFetchContinuation(this, completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                AppDb.get().getSearchBookDao().insert((SearchBook) value);
                frame.label = 1;
                Object listed = BuildersKt.withContext(Dispatchers.getMain(), new ChapterListLoader(1, viewModel, null), frame);
                if (listed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return listed;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
