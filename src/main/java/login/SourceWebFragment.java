package login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;

/** Web login of a source: opens the source's login page (argument "url") in a web view. */
public class SourceWebFragment extends Fragment {
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
