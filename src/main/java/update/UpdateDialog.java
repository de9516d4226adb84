package update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.dispatch4.CallbackDispatcher;

import com.shp.novelassistant.R;

import databinding.BetaActionsBinding;

import ui.BindingFactory;

/**
 * The app update dialog. Arguments: "newVersion" (the toolbar's title), "updateBody" (the notes),
 * and the package's addresses "url", "backupUrl", "mirrorUrl", "alternateMirrorUrl". Its menu
 * (CallbackDispatcher.onMenuItemClick) downloads from one of them, opens the page in a browser or
 * ignores this version. Its binding is the first commit's ui.BindingFactory 11 (BetaActionsBinding).
 */
public class UpdateDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beta_actions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        BetaActionsBinding binding = (BetaActionsBinding) new BindingFactory(11).invoke(this);
        Toolbar toolbar = binding.toolBar;
        toolbar.setTitle(args.getString("newVersion"));
        toolbar.inflateMenu(R.menu.app_update);
        // the menu role of CallbackDispatcher reads no kind
        toolbar.setOnMenuItemClickListener(new CallbackDispatcher(this, 0));
        binding.textView.setText(args.getString("updateBody"));
    }

    /** Hands the package's url to the system's download manager; a missing url downloads nothing. */
    public void download(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(getString(R.string.app_name) + " " + requireArguments().getString("newVersion", ""));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
