package app.sync;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import io.legado.app.model.remote.RemoteBook;

import java.util.List;

/**
 * View model of the remote sync screen: fetches the remote state in a session (onStart shows the result, onStop the failure).
 */
public class SyncRemoteViewModel extends BaseViewModel {
    /** The book files on the WebDav server, as the last fetch found them (SyncResultAction 11). */
    public final MutableLiveData<List<RemoteBook>> remoteBooks = new MutableLiveData<>();
    /** The message of a failed fetch (SyncFailAction 1). */
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public SyncRemoteViewModel(Application application) {
        super(application);
    }
}
