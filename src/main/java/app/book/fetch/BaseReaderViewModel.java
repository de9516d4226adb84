package app.book.fetch;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import base.BaseViewModel;

/**
 * Base of the view models that fetch for the reader: whether a fetch runs (loadingLiveData) and
 * a state the screen observes, re-sent by reloadState once a fetch ends.
 */
public class BaseReaderViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);
    /** Count of results so far; observers redraw on each post. */
    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>(0);

    public BaseReaderViewModel(Application application) {
        super(application);
    }

    /** Sends the current state to the observers again. */
    public static void reloadState(BaseReaderViewModel viewModel) {
        Integer state = viewModel.stateLiveData.getValue();
        viewModel.stateLiveData.postValue(state == null ? 0 : state);
    }
}
