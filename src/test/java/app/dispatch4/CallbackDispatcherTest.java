package app.dispatch4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.book.coroutine.PickResult;
import app.book.coroutine.PreferenceSaver;

import http.ProxyCredentials;

import io.legado.app.ui.widget.dialog.BottomWebViewDialog;

import okhttp3.Credentials;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app roles of the merged callback class: a proxy's challenge and a picked image. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private static Response challenge(Request request, Response prior) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(407)
                .message("Proxy Authentication Required").priorResponse(prior).build();
    }

    @Test
    public void aProxyChallengeIsAnsweredOnce() {
        CallbackDispatcher authenticator = new CallbackDispatcher(new ProxyCredentials("u", "p"), 0);
        Request plain = new Request.Builder().url("http://127.0.0.1/").build();
        Request retried = authenticator.authenticate(null, challenge(plain, null));
        assertEquals(Credentials.basic("u", "p"), retried.header("Proxy-Authorization"));
        // the credentials were rejected: no second try
        assertNull(authenticator.authenticate(null, challenge(retried, challenge(plain, null))));
    }

    @Test
    public void aPickedImageIsRemembered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomWebViewDialog dialog = BottomWebViewDialog.newInstance("about:blank");
        dialog.showNow(activity.getSupportFragmentManager(), "web");
        Uri uri = Uri.parse("content://images/1");
        new CallbackDispatcher(dialog, 3).onActivityResult(new PickResult(BottomWebViewDialog.REQUEST_FILE_CHOOSER, uri));
        assertEquals(uri.toString(), PreferenceSaver.get().getAsString("imagePath"));
    }
}
