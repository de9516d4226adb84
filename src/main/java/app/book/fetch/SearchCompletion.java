package app.book.fetch;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The end of a search run (kind 0: the search of all sources, 1: one source searched again):
 * its id is dropped, and the view model stops showing a search once no run is left. The end of
 * the search of all sources also clears its progress.
 */
public final class SearchCompletion implements Function1<Throwable, Unit> {
    public final BaseReaderViewModel viewModel;
    public final long searchId;
    public final int kind;

    public SearchCompletion(BaseReaderViewModel viewModel, long searchId, int kind) {
        this.viewModel = viewModel;
        this.searchId = searchId;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable error) {
        IdAllocator ids = viewModel.searchIds;
        boolean idle;
        synchronized (ids) {
            ids.issuedIds.remove(searchId);
            idle = ids.issuedIds.isEmpty();
        }
        if (kind == 0) {
            viewModel.sourceProgress.setValue(new Pair<>(0, ""));
        }
        if (idle) {
            viewModel.isSearching.postValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
