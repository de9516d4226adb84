package io.legado.app.ui.association;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import app.book.coroutine.FragmentUtils;
import app.book.coroutine.ToastUtils;
import app.callback.ErrorHandler;
import app.session.SessionJob;
import association.FileAssociationViewModel;
import association.SourceImportDialog;
import base.BaseActivity;
import databinding.ActivityFileAssociationBinding;
import http.HttpClientHolder;
import io.legado.app.exception.NoStackTraceException;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app-scheme import screen (links of the app schemes that WebPageClient names, e.g. from a web page: "import/<kind>?src=<url>"):
 * the JSON at src is downloaded and opens the import dialog of its kind (the link's kind, else told by
 * the JSON); a failure is shown and closes the screen.
 */
public final class OnLineImportActivity extends BaseActivity {
    private ActivityFileAssociationBinding binding;
    private boolean dialogShown;

    @Override
    public ActivityFileAssociationBinding getBinding() {
        if (binding == null) {
            binding = ActivityFileAssociationBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        String src = data == null ? null : data.getQueryParameter("src");
        dialogShown = savedInstanceState != null && savedInstanceState.getBoolean("importDialogShown");
        if (src == null || src.isEmpty() || dialogShown) {
            if (!dialogShown) {
                finish();
            }
            return;
        }
        String linkKind = linkKind(data.getLastPathSegment());
        getBinding().rotateLoading.show();
        SessionJob job = new SessionJob(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, Dispatchers.getMain(), null, (scope, continuation) -> {
                    String json;
                    try (Response response = HttpClientHolder.get().newCall(new Request.Builder().url(src).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new NoStackTraceException(response.code() + " " + src);
                        }
                        json = response.body().string();
                    } catch (java.io.IOException e) {
                        throw new NoStackTraceException(String.valueOf(e.getLocalizedMessage()));
                    }
                    String kind = linkKind != null ? linkKind : FileAssociationViewModel.jsonKind(json);
                    if (kind == null) {
                        throw new NoStackTraceException("\u4e0d\u652f\u6301\u7684\u683c\u5f0f: " + src);
                    }
                    return new Pair<>(kind, json);
                });
        job.onStart = new ErrorHandler(null, (scope, found, continuation) -> {
            getBinding().rotateLoading.hide();
            dialogShown = true;
            Pair<String, String> pair = (Pair<String, String>) found;
            FragmentUtils.showDialogFragment(this, SourceImportDialog.forKind(pair.getFirst(), pair.getSecond(), true));
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            ToastUtils.toastText(this, String.valueOf(((Throwable) error).getLocalizedMessage()), 1);
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("importDialogShown", dialogShown);
    }

    /** The import kind a link's last path segment names (the names of FileAssociationViewModel.jsonKind), or null. */
    public static String linkKind(String segment) {
        if (segment == null) {
            return null;
        }
        switch (segment) {
            case "bookSource":
            case "rssSource":
            case "replaceRule":
            case "theme":
            case "dictRule":
                return segment;
            case "txtRule":
            case "textTocRule":
                return "txtRule";
            case "httpTts":
            case "httpTTS":
                return "httpTts";
            default:
                return null;
        }
    }
}
