package app.ui.dispatch;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import org.robolectric.RuntimeEnvironment;

import app.book.coroutine.ViewInsetUpdater;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.htmlunit.corejs.javascript.CompilerEnvirons;
import org.htmlunit.corejs.javascript.Parser;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
