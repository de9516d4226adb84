package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeSeekBar;

/** View binding of auto_page.xml (the auto page menu: speed bar and the catalog, menu, stop and setting buttons). */
public final class AutoPageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivAutoPageStop;
    public final AppCompatImageView ivCatalog;
    public final AppCompatImageView ivMainMenu;
    public final AppCompatImageView ivSetting;
    public final LinearLayout llAutoPageStop;
    public final LinearLayout llCatalog;
    public final LinearLayout llMainMenu;
    public final LinearLayout llSetting;
    public final ThemeSeekBar seekAutoRead;
    public final TextView tvAutoPageStop;
    public final TextView tvCatalog;
    public final TextView tvMainMenu;
    public final TextView tvReadSpeed;
    public final TextView tvReadSpeedTitle;
    public final TextView tvSetting;

    public AutoPageBinding(LinearLayout rootView,
            AppCompatImageView ivAutoPageStop,
            AppCompatImageView ivCatalog,
            AppCompatImageView ivMainMenu,
            AppCompatImageView ivSetting,
            LinearLayout llAutoPageStop,
            LinearLayout llCatalog,
            LinearLayout llMainMenu,
            LinearLayout llSetting,
            ThemeSeekBar seekAutoRead,
            TextView tvAutoPageStop,
            TextView tvCatalog,
            TextView tvMainMenu,
            TextView tvReadSpeed,
            TextView tvReadSpeedTitle,
            TextView tvSetting) {
        this.rootView = rootView;
        this.ivAutoPageStop = ivAutoPageStop;
        this.ivCatalog = ivCatalog;
        this.ivMainMenu = ivMainMenu;
        this.ivSetting = ivSetting;
        this.llAutoPageStop = llAutoPageStop;
        this.llCatalog = llCatalog;
        this.llMainMenu = llMainMenu;
        this.llSetting = llSetting;
        this.seekAutoRead = seekAutoRead;
        this.tvAutoPageStop = tvAutoPageStop;
        this.tvCatalog = tvCatalog;
        this.tvMainMenu = tvMainMenu;
        this.tvReadSpeed = tvReadSpeed;
        this.tvReadSpeedTitle = tvReadSpeedTitle;
        this.tvSetting = tvSetting;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AutoPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AutoPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.auto_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AutoPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_auto_page_stop;
            AppCompatImageView ivAutoPageStop = ViewBindings.findChildViewById(rootView, id);
            if (ivAutoPageStop == null) {
                break missingId;
            }
            id = R.id.iv_catalog;
            AppCompatImageView ivCatalog = ViewBindings.findChildViewById(rootView, id);
            if (ivCatalog == null) {
                break missingId;
            }
            id = R.id.iv_main_menu;
            AppCompatImageView ivMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMainMenu == null) {
                break missingId;
            }
            id = R.id.iv_setting;
            AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }
            id = R.id.ll_auto_page_stop;
            LinearLayout llAutoPageStop = ViewBindings.findChildViewById(rootView, id);
            if (llAutoPageStop == null) {
                break missingId;
            }
            id = R.id.ll_catalog;
            LinearLayout llCatalog = ViewBindings.findChildViewById(rootView, id);
            if (llCatalog == null) {
                break missingId;
            }
            id = R.id.ll_main_menu;
            LinearLayout llMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (llMainMenu == null) {
                break missingId;
            }
            id = R.id.ll_setting;
            LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
            if (llSetting == null) {
                break missingId;
            }
            id = R.id.seek_auto_read;
            ThemeSeekBar seekAutoRead = ViewBindings.findChildViewById(rootView, id);
            if (seekAutoRead == null) {
                break missingId;
            }
            id = R.id.tv_auto_page_stop;
            TextView tvAutoPageStop = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoPageStop == null) {
                break missingId;
            }
            id = R.id.tv_catalog;
            TextView tvCatalog = ViewBindings.findChildViewById(rootView, id);
            if (tvCatalog == null) {
                break missingId;
            }
            id = R.id.tv_main_menu;
            TextView tvMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMainMenu == null) {
                break missingId;
            }
            id = R.id.tv_read_speed;
            TextView tvReadSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvReadSpeed == null) {
                break missingId;
            }
            id = R.id.tv_read_speed_title;
            TextView tvReadSpeedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReadSpeedTitle == null) {
                break missingId;
            }
            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }
            return new AutoPageBinding((LinearLayout) rootView, ivAutoPageStop, ivCatalog, ivMainMenu, ivSetting, llAutoPageStop, llCatalog, llMainMenu, llSetting, seekAutoRead, tvAutoPageStop, tvCatalog, tvMainMenu, tvReadSpeed, tvReadSpeedTitle, tvSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
