package update;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.dispatch4.CallbackDispatcher;

import com.shp.novelassistant.R;

import databinding.BetaActionsBinding;
import io.legado.app.service.DownloadService;
import java.io.File;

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

    /**
     * Downloads the package at url into the app's download folder through DownloadService (a
     * ".part" left by an earlier start is continued); a missing url downloads nothing.
     */
    public void download(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), URLUtil.guessFileName(url, null, null));
        requireContext().startService(new Intent(requireContext(), DownloadService.class)
                .putExtra(DownloadService.EXTRA_URL, url).putExtra(DownloadService.EXTRA_PATH, file.getPath()));
    }
}
