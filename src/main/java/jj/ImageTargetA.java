package jj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of item_rss_article.xml: one article row of the list style (image beside the title and date). */
public final class ImageTargetA implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView view;
    public final TextView tvTitle;
    public final TextView tvPubDate;

    public ImageTargetA(LinearLayout rootView, ImageView view, TextView tvTitle, TextView tvPubDate) {
        this.rootView = rootView;
        this.view = view;
        this.tvTitle = tvTitle;
        this.tvPubDate = tvPubDate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ImageTargetA inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rss_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTargetA bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_image;
            ImageView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_pub_date;
            TextView tvPubDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPubDate == null) {
                break missingId;
            }
            return new ImageTargetA((LinearLayout) rootView, view, tvTitle, tvPubDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
