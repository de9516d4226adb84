package app.cover;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.callback.ErrorHandler;
import app.log.AppLog;
import app.session.SessionJob;

import base.BaseViewModel;

import io.legado.app.data.entities.Book;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Keeps the covers of books in the app's covers folder (CoverCacheTask), so they show without the
 * network. Each run is one generation: only the newest run posts its progress ("i/n") to
 * persistProgress; its outcome goes to persistResult, a failure of the whole run to persistError.
 */
public class CoverPersistViewModel extends BaseViewModel {
    public int persistGeneration;
    public final MutableLiveData<String> persistProgress = new MutableLiveData<>();
    public final MutableLiveData<CoverPersistResult> persistResult = new MutableLiveData<>();
    public final MutableLiveData<Throwable> persistError = new MutableLiveData<>();

    public CoverPersistViewModel(Application application) {
        super(application);
    }

    public void persistCovers(List<Book> books) {
        int generation = ++persistGeneration;
        ArrayList<Book> list = new ArrayList<>(books);
        SessionJob job = BaseViewModel.execute(this, null, null, null,
                (scope, continuation) -> new CoverCacheTask(this, list, generation).invokeSuspend((Continuation) continuation), 7);
        job.onStart = new ErrorHandler(null, (scope, result, continuation) -> {
            persistResult.setValue((CoverPersistResult) result);
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            AppLog.put("Keeping covers failed", (Throwable) error);
            persistError.setValue((Throwable) error);
            return Unit.INSTANCE;
        });
    }
}
