package app.book.chapter;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import base.BaseViewModel;

/**
 * View model of a chapter fetch: progressLiveData is the number of chapters fetched so far
 * (0 when a fetch starts or ends).
 */
public class ChapterFetchViewModel extends BaseViewModel {
    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>(0);

    public ChapterFetchViewModel(Application application) {
        super(application);
    }
}
