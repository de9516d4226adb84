package app.ui.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import org.robolectric.RuntimeEnvironment;

import app.book.coroutine.ViewInsetUpdater;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.htmlunit.corejs.javascript.CompilerEnvirons;
import org.htmlunit.corejs.javascript.Parser;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.zhanghai.android.libarchive.ArchiveException;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchCallbackTest {
    @Test
    public void aScriptVisitorCollectsTheWantedNamesCalledOrAssignedACallAtTopLevelOnly() {
        Set<String> wanted = new HashSet<>(Arrays.asList("login", "check", "result", "inner"));
        HashSet<String> found = new HashSet<>();
        new Parser(new CompilerEnvirons()).parse(
                "login(); var a = 1; result = fetch(); other.check(); function f() { inner(); }", "s", 1)
                .visit(new DispatchCallback(wanted, 0, found));
        assertEquals(new HashSet<>(Arrays.asList("login", "result")), found);
    }

    @Test
    public void anInsetsListenerHandsTheInsetsToItsFunction() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewCompat.setOnApplyWindowInsetsListener(view,
                new DispatchCallback(new ViewInsetUpdater(view, 5, 0), 0, view));
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 20)).build();
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        assertEquals(25, view.getPaddingBottom());
    }

    @Test
    public void anArchiveReadCallbackHandsTheStreamOverABufferAtATimeThenNull() throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        DispatchCallback callback = new DispatchCallback(buffer,
                0, new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6}));
        assertSame(buffer, callback.onRead(0L, null));
        assertEquals(4, buffer.remaining());
        assertEquals(2, callback.onRead(0L, null).remaining());
        assertEquals(5, buffer.get(0));
        assertNull(callback.onRead(0L, null));
    }

    @Test
    public void aStreamFailureReachesTheArchiveReaderAsAnArchiveExceptionWithItsCause() {
        IOException failure = new IOException("gone");
        ByteArrayInputStream stream = new ByteArrayInputStream(new byte[0]) {
            @Override
            public int read(byte[] b) throws IOException {
                throw failure;
            }
        };
        try {
            new DispatchCallback(ByteBuffer.allocate(4), 0, stream).onRead(0L, null);
            fail();
        } catch (ArchiveException e) {
            assertSame(failure, e.getCause());
        }
    }
}
