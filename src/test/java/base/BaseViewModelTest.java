package base;

import static org.junit.Assert.assertEquals;

import app.callback.ErrorHandler;
import app.session.SessionJob;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {
    /** A block that ends at once still reaches the callbacks the caller sets after execute returns. */
    @Test
    public void callbacksSetAfterExecuteSeeABlockThatEndsAtOnce() {
        BaseViewModel viewModel = new BaseViewModel(RuntimeEnvironment.getApplication());
        List<Object> seen = new ArrayList<>();
        SessionJob ok = BaseViewModel.execute(viewModel, null, Dispatchers.getUnconfined(), null, (scope, c) -> "done", 5);
        ok.onStart = new ErrorHandler(null, (scope, value, c) -> {
            seen.add(value);
            return Unit.INSTANCE;
        });
        SessionJob failing = BaseViewModel.execute(viewModel, null, Dispatchers.getUnconfined(), null, (scope, c) -> {
            throw new IllegalStateException("broken");
        }, 5);
        failing.onStop = new ErrorHandler(null, (scope, error, c) -> {
            seen.add(((Throwable) error).getMessage());
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("done", "broken"), seen);
    }
}
