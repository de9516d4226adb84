package base;

import static org.junit.Assert.assertEquals;

import app.callback.ErrorHandler;
import app.session.SessionHolder;
import app.session.SessionJob;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {
    /** The stages a caller sets right after execute, on the main thread, run even for a block that does not suspend. */
    @Test
    public void stagesSetAfterExecuteRunForABlockThatEndsAtOnce() {
        BaseViewModel viewModel = new BaseViewModel(RuntimeEnvironment.getApplication());
        Object[] seen = new Object[2];
        SessionJob job = BaseViewModel.execute(viewModel, null, Dispatchers.getUnconfined(), null, (scope, continuation) -> "done", 5);
        job.onStart = new ErrorHandler(null, (scope, value, continuation) -> {
            seen[0] = value;
            return Unit.INSTANCE;
        });
        job.cancelHandler = new SessionHolder((scope, continuation) -> {
            seen[1] = "finally";
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertEquals("done", seen[0]);
        assertEquals("finally", seen[1]);
    }
}
