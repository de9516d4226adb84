package app.lambda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import io.legado.app.data.entities.AutoTaskRule;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskRuleUtilsTest {
    private final List<String> lines = new ArrayList<>();
    private final DebugLogListener listener = (state, msg) -> lines.add(state + ":" + msg);
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        AutoTaskManager.stopDebug(listener);
    }

    private static AutoTaskRule rule(String script) {
        AutoTaskRule rule = new AutoTaskRule();
        rule.setId("r1");
        rule.setName("task");
        rule.setScript(script);
        return rule;
    }

    @Test
    public void scriptLogsAndReturnsItsValue() throws Exception {
        AutoTaskRule rule = rule("log('a' + key); add(1, 2)");
        rule.setJsLib("function add(x, y) { return x + y; }");
        String result = AutoTaskRuleUtils.run(rule, listener, EmptyCoroutineContext.INSTANCE);
        assertEquals("3", result);
        assertEquals("1:︾开始执行 task", lines.get(0));
        assertEquals("1:ar1", lines.get(1));
        assertEquals("1000:︽执行完成: 3", lines.get(2));
    }

    @Test
    public void scriptErrorIsReportedAndRethrown() {
        try {
            AutoTaskRuleUtils.run(rule("nope()"), listener, EmptyCoroutineContext.INSTANCE);
            fail();
        } catch (Exception e) {
            assertTrue(lines.get(lines.size() - 1).startsWith("-1:执行出错: "));
        }
    }

    @Test
    public void urlIsFetchedWithTheRuleHeader() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/t", ex -> {
            byte[] body = ("hello " + ex.getRequestHeaders().getFirst("X-Test")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/t";
        AutoTaskRule rule = rule(url);
        rule.setHeader("{\"X-Test\":\"v\"}");
        assertEquals("hello v", AutoTaskRuleUtils.run(rule, listener, EmptyCoroutineContext.INSTANCE));
        assertEquals("1:⇒GET " + url, lines.get(1));
        assertEquals("1:⇒状态 200，7 字符", lines.get(2));
    }

    @Test
    public void cancelledJobStopsAScript() {
        Job job = JobKt.Job(null);
        job.cancel(null);
        try {
            AutoTaskRuleUtils.evalJs("while (true) {}", null, "k", listener, job);
            fail();
        } catch (CancellationException expected) {
            // stopped by the instruction observer
        }
    }

    @Test
    public void channelIsHeldByOneListenerAndRoutesByKey() {
        List<String> other = new ArrayList<>();
        DebugLogListener second = (state, msg) -> other.add(msg);
        assertTrue(AutoTaskManager.startDebug(listener, "src"));
        assertFalse(AutoTaskManager.attach(second, "x"));
        AutoTaskManager.log("src", "one");
        AutoTaskManager.log("elsewhere", "two");
        AutoTaskManager.showMessage(AutoTaskManager.INSTANCE, "src", "<b>end</b>", true, 1000, 0);
        AutoTaskManager.showMessage(AutoTaskManager.INSTANCE, "src", "d", true, 7, 36);
        assertEquals(List.of("1:one", "1000:end", "1:d"), lines);
        assertTrue(AutoTaskManager.isActive("src"));
        AutoTaskManager.stopDebug(second);
        assertTrue(AutoTaskManager.isActive("src"));
        AutoTaskManager.stopDebug(listener);
        assertFalse(AutoTaskManager.isActive("src"));
        assertTrue(AutoTaskManager.tryAcquire(second));
        AutoTaskManager.release(second);
        assertTrue(other.isEmpty());
    }
}
