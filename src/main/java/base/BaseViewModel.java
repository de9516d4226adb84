package base;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import app.session.SessionJob;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Base of the app's view models, on the Application.
 */
public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }

    public Context getContext() {
        return getApplication();
    }

    /**
     * Runs block as a coroutine. Each bit of defaultsMask that is set (bit 0 scope, 1 context,
     * 2 start) takes the default: the view model's scope, the IO dispatcher, an immediate start.
     * The job runs in the scope, started on the main thread after the caller returns; the block on
     * context, its callbacks (onStart = success, onStop = error) back on the main thread unless they
     * name a context.
     */
    public static SessionJob execute(BaseViewModel viewModel, CoroutineScope scope, CoroutineContext context,
                                    CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block,
                                    int defaultsMask) {
        if ((defaultsMask & 1) != 0 || scope == null) {
            scope = ViewModelKt.getViewModelScope(viewModel);
        }
        if ((defaultsMask & 2) != 0 || context == null) {
            context = Dispatchers.getIO();
        }
        if ((defaultsMask & 4) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        // Started through the (not immediate) main dispatcher: the job begins after the caller has
        // set its callbacks, even when the block ends at once
        return new SessionJob(scope, context, start, Dispatchers.getMain(), null, (Function2) block);
    }

    /**
     * Makes a session of block that waits for start(), so its callbacks are set first. Bit 0 of
     * defaultsMask set (or a null scope) takes the view model's scope; the block runs on the IO
     * dispatcher, its callbacks on the main thread.
     */
    public static SessionJob launchSession$default(BaseViewModel viewModel, CoroutineScope scope,
                                                   Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block,
                                                   int defaultsMask) {
        if ((defaultsMask & 1) != 0 || scope == null) {
            scope = ViewModelKt.getViewModelScope(viewModel);
        }
        return new SessionJob(scope, Dispatchers.getIO(), CoroutineStart.LAZY, Dispatchers.getMain(), null, (Function2) block);
    }
}
