package collection;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.session.SessionJob;
import base.BaseViewModel;
import data.AppDb;

import java.util.List;

/**
 * View model of a collection's screen: the texts of the collection (texts) and the add running
 * now (addJob, null when none; addEnded posted when it ends).
 */
public class CollectionViewModel extends BaseViewModel {
    public final MutableLiveData<List<String>> texts = new MutableLiveData<>();
    /** Posted when an add has ended, however it ended. */
    public final MutableLiveData<Boolean> addEnded = new MutableLiveData<>();
    public SessionJob addJob;

    public CollectionViewModel(Application application) {
        super(application);
    }

    /** Reads the texts of the collection off the main thread and posts them. */
    public void load(long collectionId) {
        new Thread(() -> texts.postValue(AppDb.get().getCollectionItemDao().getTexts(collectionId))).start();
    }
}
