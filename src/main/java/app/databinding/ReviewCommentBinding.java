package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.shp.novelassistant.R;

/** View binding of item_review_comment.xml: a paragraph comment or reply row of the review dialog. */
public final class ReviewCommentBinding implements ViewBinding {
    public final LinearLayout itemRoot;
    public final ImageView avatar;
    public final LinearLayout contentCard;
    public final TextView nameTv;
    public final FlexboxLayout badgesLl;
    public final TextView contentTv;
    public final ImageView mediaIv;
    public final TextView tvAudio;
    public final TextView timeTv;
    public final LinearLayout likeArea;
    public final ImageView likeIv;
    public final TextView likeCount;

    public ReviewCommentBinding(LinearLayout itemRoot, ImageView avatar, LinearLayout contentCard, TextView nameTv, FlexboxLayout badgesLl, TextView contentTv, ImageView mediaIv, TextView tvAudio, TextView timeTv, LinearLayout likeArea, ImageView likeIv, TextView likeCount) {
        this.itemRoot = itemRoot;
        this.avatar = avatar;
        this.contentCard = contentCard;
        this.nameTv = nameTv;
        this.badgesLl = badgesLl;
        this.contentTv = contentTv;
        this.mediaIv = mediaIv;
        this.tvAudio = tvAudio;
        this.timeTv = timeTv;
        this.likeArea = likeArea;
        this.likeIv = likeIv;
        this.likeCount = likeCount;
    }

    @Override
    public LinearLayout getRoot() {
        return itemRoot;
    }

    public static ReviewCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_review_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReviewCommentBinding bind(View rootView) {
        int id;
        id = R.id.avatar;
        ImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.content_card;
        LinearLayout contentCard = ViewBindings.findChildViewById(rootView, id);
        if (contentCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.name_tv;
        TextView nameTv = ViewBindings.findChildViewById(rootView, id);
        if (nameTv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.badges_ll;
        FlexboxLayout badgesLl = ViewBindings.findChildViewById(rootView, id);
        if (badgesLl == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.content_tv;
        TextView contentTv = ViewBindings.findChildViewById(rootView, id);
        if (contentTv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.media_iv;
        ImageView mediaIv = ViewBindings.findChildViewById(rootView, id);
        if (mediaIv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_audio;
        TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
        if (tvAudio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.time_tv;
        TextView timeTv = ViewBindings.findChildViewById(rootView, id);
        if (timeTv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.like_area;
        LinearLayout likeArea = ViewBindings.findChildViewById(rootView, id);
        if (likeArea == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.like_iv;
        ImageView likeIv = ViewBindings.findChildViewById(rootView, id);
        if (likeIv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.like_count;
        TextView likeCount = ViewBindings.findChildViewById(rootView, id);
        if (likeCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ReviewCommentBinding((LinearLayout) rootView, avatar, contentCard, nameTv, badgesLl, contentTv, mediaIv, tvAudio, timeTv, likeArea, likeIv, likeCount);
    }
}
