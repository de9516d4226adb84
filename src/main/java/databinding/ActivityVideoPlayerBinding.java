package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;
import io.legado.app.help.gsyVideo.VideoPlayer;
import io.legado.app.ui.widget.TitleBar;

public final class ActivityVideoPlayerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final VideoPlayer playerView;
    public final RecyclerView volumeList;
    public final RecyclerView chapterList;
    public final FrameLayout introContainer;

    private ActivityVideoPlayerBinding(LinearLayout rootView, TitleBar titleBar, VideoPlayer playerView,
                                       RecyclerView volumeList, RecyclerView chapterList, FrameLayout introContainer) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.playerView = playerView;
        this.volumeList = volumeList;
        this.chapterList = chapterList;
        this.introContainer = introContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoPlayerBinding bind(View rootView) {
        int id = R.id.title_bar;
        TitleBar titleBar = rootView.findViewById(id);
        if (titleBar != null) {
            id = R.id.player_view;
            VideoPlayer playerView = rootView.findViewById(id);
            if (playerView != null) {
                id = R.id.volume_list;
                RecyclerView volumeList = rootView.findViewById(id);
                if (volumeList != null) {
                    id = R.id.chapter_list;
                    RecyclerView chapterList = rootView.findViewById(id);
                    if (chapterList != null) {
                        id = R.id.intro_container;
                        FrameLayout introContainer = rootView.findViewById(id);
                        if (introContainer != null) {
                            return new ActivityVideoPlayerBinding((LinearLayout) rootView, titleBar, playerView,
                                    volumeList, chapterList, introContainer);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
