package com.shp.novelassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of item_highlight_channel.xml (one style channel: switch, tag, tune, colour swatch). */
public final class ItemHighlightChannelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBox cbChannel;
    public final TextView tvExtra;
    public final TextView tvTune;
    public final FrameLayout vSwatch;
    public final View vSwatchColor;

    private ItemHighlightChannelBinding(LinearLayout rootView, CheckBox cbChannel, TextView tvExtra, TextView tvTune,
                                        FrameLayout vSwatch, View vSwatchColor) {
        this.rootView = rootView;
        this.cbChannel = cbChannel;
        this.tvExtra = tvExtra;
        this.tvTune = tvTune;
        this.vSwatch = vSwatch;
        this.vSwatchColor = vSwatchColor;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemHighlightChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHighlightChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_highlight_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHighlightChannelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_channel;
            CheckBox cbChannel = ViewBindings.findChildViewById(rootView, id);
            if (cbChannel == null) {
                break missingId;
            }
            id = R.id.tv_extra;
            TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
            if (tvExtra == null) {
                break missingId;
            }
            id = R.id.tv_tune;
            TextView tvTune = ViewBindings.findChildViewById(rootView, id);
            if (tvTune == null) {
                break missingId;
            }
            id = R.id.v_swatch;
            FrameLayout vSwatch = ViewBindings.findChildViewById(rootView, id);
            if (vSwatch == null) {
                break missingId;
            }
            id = R.id.v_swatch_color;
            View vSwatchColor = ViewBindings.findChildViewById(rootView, id);
            if (vSwatchColor == null) {
                break missingId;
            }
            return new ItemHighlightChannelBinding((LinearLayout) rootView, cbChannel, tvExtra, tvTune, vSwatch,
                    vSwatchColor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
