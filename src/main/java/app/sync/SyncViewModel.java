package app.sync;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import io.legado.app.data.entities.Book;

import java.util.List;

/**
 * View model of the sync screen: scans for sync changes in a session (onStart shows the result, onStop the error).
 */
public class SyncViewModel extends BaseViewModel {
    /** The books read since their last sync, as the last scan found them (SyncResultAction 7). */
    public final MutableLiveData<List<Book>> changedBooks = new MutableLiveData<>();
    /** The message of a failed scan (SyncErrorAction 1). */
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public SyncViewModel(Application application) {
        super(application);
    }
}
