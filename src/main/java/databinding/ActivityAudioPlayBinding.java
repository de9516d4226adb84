package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;

public final class ActivityAudioPlayBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvChapter;
    public final ProgressBar loadingView;
    public final TextView tvPrev;
    public final ImageView ivPlayStop;
    public final TextView tvNext;
    public final TextView speedButton;

    private ActivityAudioPlayBinding(LinearLayout rootView, TextView tvTitle, TextView tvChapter, ProgressBar loadingView,
                                     TextView tvPrev, ImageView ivPlayStop, TextView tvNext, TextView speedButton) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvChapter = tvChapter;
        this.loadingView = loadingView;
        this.tvPrev = tvPrev;
        this.ivPlayStop = ivPlayStop;
        this.tvNext = tvNext;
        this.speedButton = speedButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAudioPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAudioPlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_audio_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAudioPlayBinding bind(View rootView) {
        int id = R.id.tv_title;
        TextView tvTitle = rootView.findViewById(id);
        if (tvTitle != null) {
            id = R.id.tv_chapter;
            TextView tvChapter = rootView.findViewById(id);
            if (tvChapter != null) {
                id = R.id.loading_view;
                ProgressBar loadingView = rootView.findViewById(id);
                if (loadingView != null) {
                    id = R.id.tv_prev;
                    TextView tvPrev = rootView.findViewById(id);
                    if (tvPrev != null) {
                        id = R.id.iv_play_stop;
                        ImageView ivPlayStop = rootView.findViewById(id);
                        if (ivPlayStop != null) {
                            id = R.id.tv_next;
                            TextView tvNext = rootView.findViewById(id);
                            if (tvNext != null) {
                                id = R.id.speed_button;
                                TextView speedButton = rootView.findViewById(id);
                                if (speedButton != null) {
                                    return new ActivityAudioPlayBinding((LinearLayout) rootView, tvTitle, tvChapter,
                                            loadingView, tvPrev, ivPlayStop, tvNext, speedButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
