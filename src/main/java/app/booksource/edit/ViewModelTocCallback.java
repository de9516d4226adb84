package app.booksource.edit;

import app.book.fetch.BaseReaderViewModel;
import io.legado.app.data.entities.SearchBook;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Tells the change-source view model which book (a SearchBook) the host has switched to. */
public final class ViewModelTocCallback implements Function1<Object, Unit> {
    public final BaseReaderViewModel viewModel;

    public ViewModelTocCallback(BaseReaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Object searchBook) {
        viewModel.onSourceChanged((SearchBook) searchBook);
        return Unit.INSTANCE;
    }
}
