package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/**
 * View binding of res/layout/item_bottom_bar_skin.xml. rootView is public: the skin adapter sets
 * the row's click listeners on it.
 */
public final class ItemBottomBarSkinBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final LinearLayout llCard;

    @NonNull
    public final LinearLayout llPreview;

    @NonNull
    public final TextView tvName;

    public ItemBottomBarSkinBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivChecked,
            @NonNull LinearLayout llCard, @NonNull LinearLayout llPreview, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivChecked = ivChecked;
        this.llCard = llCard;
        this.llPreview = llPreview;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomBarSkinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomBarSkinBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bottom_bar_skin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBottomBarSkinBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_checked;
            ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }
            id = R.id.ll_card;
            LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
            if (llCard == null) {
                break missingId;
            }
            id = R.id.ll_preview;
            LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
            if (llPreview == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            return new ItemBottomBarSkinBinding((FrameLayout) rootView, ivChecked, llCard, llPreview, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
