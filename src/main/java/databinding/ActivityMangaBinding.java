package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.book.manga.recyclerview.WebtoonFrame;
import io.legado.app.ui.book.manga.recyclerview.WebtoonRecyclerView;
import io.legado.app.ui.book.read.MangaMenu;

/** View binding of activity_manga.xml. */
public final class ActivityMangaBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebtoonFrame webtoonFrame;
    public final WebtoonRecyclerView recyclerView;
    public final MangaMenu mangaMenu;

    public ActivityMangaBinding(FrameLayout rootView, WebtoonFrame webtoonFrame, WebtoonRecyclerView recyclerView, MangaMenu mangaMenu) {
        this.rootView = rootView;
        this.webtoonFrame = webtoonFrame;
        this.recyclerView = recyclerView;
        this.mangaMenu = mangaMenu;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMangaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMangaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_manga, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMangaBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.webtoon_frame;
            WebtoonFrame webtoonFrame = ViewBindings.findChildViewById(rootView, id);
            if (webtoonFrame == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            WebtoonRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.manga_menu;
            MangaMenu mangaMenu = ViewBindings.findChildViewById(rootView, id);
            if (mangaMenu == null) {
                break missingId;
            }
            return new ActivityMangaBinding((FrameLayout) rootView, webtoonFrame, recyclerView, mangaMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
