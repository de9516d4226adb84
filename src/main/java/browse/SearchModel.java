package browse;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import app.sync.CachedPoint;
import base.BaseViewModel;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.exception.NoStackTraceException;
import java.util.ArrayList;
import java.util.List;
import search.SearchScope;
import vk.Coordinator;
import vk.SearchCallback;

/**
 * The search screen's model: searches a key over the enabled sources (searchCoordinator) and
 * shows the merged results, whether a search runs, and its progress.
 */
public class SearchModel extends BaseViewModel implements SearchCallback {
    /** Counts the searches stopped by a changed key; its lock is held while one is stopped or started. */
    public final CachedPoint searchState = new CachedPoint();
    public final Coordinator searchCoordinator = new Coordinator(ViewModelKt.getViewModelScope(this), this);
    public final MutableLiveData<List<SearchBook>> searchBooksData = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Boolean> isSearchLiveData = new MutableLiveData<>(false);
    /** Sources answered, of all: {done, max}. */
    public final MutableLiveData<int[]> progressData = new MutableLiveData<>(new int[]{0, 0});
    public String searchKey = "";
    /** The url of the one source searched ("searchScope" of the screen), null for all. */
    public String scopeUrl;

    public SearchModel(Application application) {
        super(application);
    }

    public void search(String key) {
        if (key == null || key.trim().isEmpty()) {
            return;
        }
        searchKey = key.trim();
        searchBooksData.setValue(new ArrayList<>());
        isSearchLiveData.setValue(true);
        synchronized (searchState.lock) {
            searchCoordinator.search(searchKey);
        }
    }

    @Override
    public SearchScope getScope() {
        return new SearchScope(scopeUrl);
    }

    @Override
    public void onStateChanged(boolean isEmpty, boolean error) {
        isSearchLiveData.postValue(false);
    }

    @Override
    public void onSearchResults(ArrayList books) {
        searchBooksData.postValue(books);
    }

    @Override
    public void onProgress(int value, int max) {
        progressData.postValue(new int[]{value, max});
    }

    @Override
    public void onFinish() {
        isSearchLiveData.postValue(false);
    }

    @Override
    public void onError(NoStackTraceException e) {
        isSearchLiveData.postValue(false);
    }

    @Override
    protected void onCleared() {
        searchCoordinator.stop();
        super.onCleared();
    }
}
