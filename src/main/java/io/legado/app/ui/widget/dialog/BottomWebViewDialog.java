package io.legado.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.shp.novelassistant.R;
import databinding.WebViewContainerBinding;
import ui.BindingFactory;

/**
 * A web page in a bottom sheet (argument "url"). A page's file input picks an image through the
 * system picker; the picked image comes back through handleSelectedImage. The page's web view sits
 * in the web view container of the first commit's ui.BindingFactory 2.
 */
public class BottomWebViewDialog extends BottomSheetDialogFragment {
    /** Request code of an image picked for the page's file input. */
    public static final int REQUEST_FILE_CHOOSER = 1;

    private WebView webView;
    private ValueCallback<Uri[]> filePathCallback;
    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    handleSelectedImage(uri, REQUEST_FILE_CHOOSER);
                } else {
                    deliverFile(null);
                }
            });

    public static BottomWebViewDialog newInstance(String url) {
        BottomWebViewDialog dialog = new BottomWebViewDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    /** The context of the dialog's window, or null once the dialog is gone. */
    public Context getDialogContext() {
        return getDialog() != null ? getDialog().getContext() : getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_view_container, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        ((WebViewContainerBinding) new BindingFactory(2).invoke(this)).webViewContainer.addView(webView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                deliverFile(null);
                filePathCallback = callback;
                pickImage.launch("image/*");
                return true;
            }
        });
        Bundle args = getArguments();
        String url = args != null ? args.getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Hands an image picked for the page (requestCode REQUEST_FILE_CHOOSER) to its file input. */
    public void handleSelectedImage(Uri uri, int requestCode) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            deliverFile(uri);
        }
    }

    private void deliverFile(Uri uri) {
        ValueCallback<Uri[]> callback = filePathCallback;
        filePathCallback = null;
        if (callback != null) {
            callback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
        }
    }

    @Override
    public void onDestroyView() {
        deliverFile(null);
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}
