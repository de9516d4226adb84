package app.sync;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the sync cleanup screen: runs the cleanup in its own coroutine.
 */
public class SyncCleanViewModel extends BaseViewModel {
    public SyncCleanViewModel(Application application) {
        super(application);
    }
}
