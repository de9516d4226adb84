package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;
import io.legado.app.ui.book.read.ReadMenu;

public final class ActivityBookReadBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvContent;
    public final ReadMenu readMenu;

    private ActivityBookReadBinding(FrameLayout rootView, TextView tvContent, ReadMenu readMenu) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.readMenu = readMenu;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityBookReadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBookReadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_book_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBookReadBinding bind(View rootView) {
        int id = R.id.tv_content;
        TextView tvContent = rootView.findViewById(id);
        if (tvContent != null) {
            id = R.id.read_menu;
            ReadMenu readMenu = rootView.findViewById(id);
            if (readMenu != null) {
                return new ActivityBookReadBinding((FrameLayout) rootView, tvContent, readMenu);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
