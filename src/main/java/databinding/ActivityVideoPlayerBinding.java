package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;
import io.legado.app.help.gsyVideo.VideoPlayer;

public final class ActivityVideoPlayerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final VideoPlayer playerView;
    public final RecyclerView volumeList;
    public final RecyclerView chapterList;

    private ActivityVideoPlayerBinding(LinearLayout rootView, VideoPlayer playerView, RecyclerView volumeList,
                                       RecyclerView chapterList) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.volumeList = volumeList;
        this.chapterList = chapterList;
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
        int id = R.id.player_view;
        VideoPlayer playerView = rootView.findViewById(id);
        if (playerView != null) {
            id = R.id.volume_list;
            RecyclerView volumeList = rootView.findViewById(id);
            if (volumeList != null) {
                id = R.id.chapter_list;
                RecyclerView chapterList = rootView.findViewById(id);
                if (chapterList != null) {
                    return new ActivityVideoPlayerBinding((LinearLayout) rootView, playerView, volumeList, chapterList);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
