package reader;

import static org.junit.Assert.assertEquals;

import app.book.coroutine.ReadAloudSessionCoroutine;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;

public class PageCollectorTest {
    @Test
    public void theFlowsPagesReachTheHostWithTheRequestAndKeyAndNullsAreDropped() throws Exception {
        List<String> got = new ArrayList<>();
        PageHost host = (request, key, page) -> got.add(request.getChapterIndex() + ":" + key + ":" + page);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new ReadAloudSessionCoroutine(1, FlowKt.flowOf("p1", null, "p2"), host, 7L, new PageRequest(3))
                        .invoke(scope, continuation));
        assertEquals(Arrays.asList("3:7:p1", "3:7:p2"), got);
    }
}
