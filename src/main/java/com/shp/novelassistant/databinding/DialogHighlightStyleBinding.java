package com.shp.novelassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of dialog_highlight_style.xml (preset swatches, style channels, font row). */
public final class DialogHighlightStyleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout flPresets;
    public final LinearLayout llChannels;
    public final LinearLayout llHighlightFont;
    public final TextView tvHighlightFontValue;

    private DialogHighlightStyleBinding(LinearLayout rootView, LinearLayout flPresets, LinearLayout llChannels,
                                        LinearLayout llHighlightFont, TextView tvHighlightFontValue) {
        this.rootView = rootView;
        this.flPresets = flPresets;
        this.llChannels = llChannels;
        this.llHighlightFont = llHighlightFont;
        this.tvHighlightFontValue = tvHighlightFontValue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogHighlightStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogHighlightStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_highlight_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogHighlightStyleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fl_presets;
            LinearLayout flPresets = ViewBindings.findChildViewById(rootView, id);
            if (flPresets == null) {
                break missingId;
            }
            id = R.id.ll_channels;
            LinearLayout llChannels = ViewBindings.findChildViewById(rootView, id);
            if (llChannels == null) {
                break missingId;
            }
            id = R.id.ll_highlight_font;
            LinearLayout llHighlightFont = ViewBindings.findChildViewById(rootView, id);
            if (llHighlightFont == null) {
                break missingId;
            }
            id = R.id.tv_highlight_font_value;
            TextView tvHighlightFontValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHighlightFontValue == null) {
                break missingId;
            }
            return new DialogHighlightStyleBinding((LinearLayout) rootView, flPresets, llChannels, llHighlightFont,
                    tvHighlightFontValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
