package app.sync;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the remote sync screen: fetches the remote state in a session (onStart shows the result, onStop the failure).
 */
public class SyncRemoteViewModel extends BaseViewModel {
    public SyncRemoteViewModel(Application application) {
        super(application);
    }
}
