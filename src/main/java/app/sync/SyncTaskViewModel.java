package app.sync;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the sync task list: loads the tasks in its own coroutine.
 */
public class SyncTaskViewModel extends BaseViewModel {
    public SyncTaskViewModel(Application application) {
        super(application);
    }
}
