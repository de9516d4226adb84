/*
 * Handles the confirm click of an edit-text dialog in two modes. Mode 0 reads the text as a review
 * icon scale, and any other mode reads it as custom review icon SVG. Valid input is written to
 * ReadBookConfig only when it differs from the stored value, which then triggers
 * refreshReviewIcon, and the dialog is dismissed. Invalid input shows a toast and leaves the
 * dialog open for correction.
 */
package ui;

import android.text.Editable;
import android.view.View;

import com.shp.novelassistant.R;

import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import databinding.DialogEditTextBinding;
import androidx.appcompat.app.AlertDialog;
import app.book.coroutine.ToastUtils;
import kotlin.text.StringsKt;

public final class ReviewIconClickListener implements View.OnClickListener {
    public final int mode;

    public final DialogEditTextBinding binding;
    public final ImportViewModel owner;

    public final AlertDialog dialog;

    public ReviewIconClickListener(DialogEditTextBinding binding, ImportViewModel owner, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Integer integer = null;
        String value = null;
        AlertDialog dialog = this.dialog;
        ImportViewModel owner = this.owner;
        DialogEditTextBinding binding = this.binding;
        switch (mode) {
            case 0: {
                // Review icon scale
        Editable text = ((AutoCompleteTextView) binding.editView).getText();
        if (text != null) {
            String value2 = text.toString();
            if (value2 != null) {
                String trimmed = StringsKt.trim(value2).toString();
                if (trimmed != null) {
                    integer = StringsKt.toIntOrNull(trimmed);
                }
            }
        }
        int intValue;
        // Accepts 50..200 inclusive after trimming: e.g. " 120 " becomes 120 and is accepted,
        // while "201" or "abc" is rejected.
        if (integer == null || !(50 <= (intValue = integer.intValue()) && intValue < 201)) {
            ToastUtils.showToast(R.string.review_icon_size_invalid, owner);
        } else {
            ReadBookConfig config = ReadBookConfig.INSTANCE;
            int reviewIconScale = config.getReviewIconScale();
            // An unchanged value skips the write and the refresh but still closes the dialog.
            if (integer.intValue() != reviewIconScale) {
                config.setReviewIconScale(integer);
                ImportViewModel.refreshReviewIcon();
            }
            dialog.dismiss();
        }
                break;
            }
            default: {
                // Custom review icon SVG
        Editable text = ((AutoCompleteTextView) binding.editView).getText();
        if (text != null) {
            value = text.toString();
        }
        if (value == null) {
            value = "";
        }
        String svg = StringsKt.trim(value).toString();
        // Blank text skips validation, so clearing the field stores an empty SVG; non-blank text
        // must pass isValidSvg.
        if (!StringsKt.isBlank(svg) && !ImportViewModel.isValidSvg(svg)) {
            ToastUtils.showToast(R.string.review_icon_svg_invalid, owner);
        } else {
            ReadBookConfig config = ReadBookConfig.INSTANCE;
            // Compares the trimmed text, so surrounding whitespace alone never counts as a change.
            if (!svg.equals(config.getReviewIconSvg())) {
                config.setReviewIconSvg(svg);
                ImportViewModel.refreshReviewIcon();
            }
            dialog.dismiss();
        }
                break;
            }
        }
    }
}
