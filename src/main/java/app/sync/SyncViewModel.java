package app.sync;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the sync screen: scans for sync changes in a session (onStart shows the result, onStop the error).
 */
public class SyncViewModel extends BaseViewModel {
    public SyncViewModel(Application application) {
        super(application);
    }
}
