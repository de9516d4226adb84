package app.book.coroutine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThrottledLiveDataTest {
    @Test
    public void emitsAtOnceThenOnlyTheLastValueOfTheSecond() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ThrottledLiveData data = new ThrottledLiveData();
        List<Object> seen = new ArrayList<>();
        data.observeForever(seen::add);

        data.setValue("a");
        data.setValue("b");
        data.setValue("c");
        assertEquals(List.of("a"), seen);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("a", "c"), seen);
    }
}
