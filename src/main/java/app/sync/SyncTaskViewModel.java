package app.sync;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import io.legado.app.data.entities.Book;

import java.util.List;

/**
 * View model of the sync task list: loads the tasks in its own coroutine.
 */
public class SyncTaskViewModel extends BaseViewModel {
    /** The books synced before (SyncLoadAction 0). */
    public final MutableLiveData<List<Book>> syncBooks = new MutableLiveData<>();

    public SyncTaskViewModel(Application application) {
        super(application);
    }
}
