package data;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds (30 s at most: a loaded machine is slow), for work that ends on another thread. */
public final class TestLooper {
    private TestLooper() {
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            // Returns once the condition holds: idling the looper again could already undo a
            // passing state (a list refreshed, a player moved on) before it is looked at
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                System.err.println("THREAD " + e.getKey().getName() + " " + e.getKey().getState());
                for (StackTraceElement f : e.getValue()) System.err.println("    at " + f);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
