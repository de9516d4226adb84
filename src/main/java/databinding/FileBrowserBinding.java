package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.text.AccentBgTextView;

/** View binding of file_browser.xml (a file browser: path bar, file list, empty note and OK). */
public final class FileBrowserBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvFile;
    public final RecyclerView rvPath;
    public final Toolbar toolBar;
    public final AccentBgTextView tvOk;

    public FileBrowserBinding(LinearLayout rootView,
            RecyclerView rvFile,
            RecyclerView rvPath,
            Toolbar toolBar,
            AccentBgTextView tvOk) {
        this.rootView = rootView;
        this.rvFile = rvFile;
        this.rvPath = rvPath;
        this.toolBar = toolBar;
        this.tvOk = tvOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FileBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FileBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileBrowserBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_file;
            RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
            if (rvFile == null) {
                break missingId;
            }
            id = R.id.rv_path;
            RecyclerView rvPath = ViewBindings.findChildViewById(rootView, id);
            if (rvPath == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            AccentBgTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new FileBrowserBinding((LinearLayout) rootView, rvFile, rvPath, toolBar, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
