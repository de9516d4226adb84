/*
 * Two-variant callback for the review-icon SVG template dialog, and the constructor that built it
 * picks the variant. Variant 0 trims the template's SVG. When it is valid and differs from the
 * current setting, it stores it in ReadBookConfig and refreshes the icon, then dismisses the
 * dialog. Invalid SVG only shows a toast and leaves the dialog open. Variant 1 dismisses the
 * dialog and opens a delete confirmation for the template, with edit as the neutral button. The
 * shared dialogHolder must have its dialog set before either variant runs.
 */
package ui;

import com.shp.novelassistant.R;

import recycler.ItemViewHolder;
import app.alert.AlertBuilder;
import app.book.coroutine.ToastUtils;
import kotlin.jvm.functions.Function2;
import io.legado.app.help.config.ReadBookConfig;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ReviewIconHandler implements Function2<Object, Object, Object> {
    public final int variant;
    /**
     * Shared box for the dialog; it is read only when invoke runs, so it may be filled after this
     * handler is created.
     */
    public final Ref.ObjectRef dialogHolder;
    public final ImportViewModel host;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ItemViewHolder bindContext = (ItemViewHolder) obj;
        ReadBookConfig.ReviewIconSvgTemplate reviewIconSvgTemplate = (ReadBookConfig.ReviewIconSvgTemplate) obj2;
        switch (this.variant) {
            case 0:
                String strH1 = StringsKt.trim(reviewIconSvgTemplate.getSvg()).toString();
                if (ImportViewModel.isValidSvg(strH1)) {
                    ReadBookConfig readBookConfig = ReadBookConfig.INSTANCE;
                    if (!strH1.equals(readBookConfig.getReviewIconSvg())) {
                        readBookConfig.setReviewIconSvg(strH1);
                        ImportViewModel.refreshReviewIcon();
                    }
                    // Dismissal also happens when the SVG equals the stored one, so picking the
                    // current template still closes the dialog.
                    Object obj3 = this.dialogHolder.element;
                    if (obj3 != null) {
                        ((AlertDialog) obj3).dismiss();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                } else {
                    // The dialog stays open on invalid input, so another template can be picked.
                    ToastUtils.showToast(R.string.review_icon_svg_invalid, this.host);
                }
                return Unit.INSTANCE;
            default:
                Object obj4 = this.dialogHolder.element;
                if (obj4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((AlertDialog) obj4).dismiss();
                String name = reviewIconSvgTemplate.getName();
                // Blank names, including names made only of whitespace, fall back to the unnamed
                // label for the confirmation title.
                if (StringsKt.isBlank(name)) {
                    name = this.host.getString(R.string.review_icon_template_unnamed);
                }
                String string = this.host.getString(R.string.sure_del);
                FragmentActivity activity = this.host.requireActivity();
                AlertBuilder kotlinAlertBuilder = new AlertBuilder(activity);
                kotlinAlertBuilder.builder.setTitle(name);
                if (string != null) {
                    kotlinAlertBuilder.setMessage(string);
                }
                kotlinAlertBuilder.setPositiveButton(new DeleteTemplateClickListener(reviewIconSvgTemplate, this.host));
                kotlinAlertBuilder.setNeutralButton(R.string.edit, new DeleteTemplateClickListener(this.host, reviewIconSvgTemplate));
                kotlinAlertBuilder.setNegativeButton(null);
                kotlinAlertBuilder.show();
                // Returns Boolean.TRUE here but Unit in variant 0, so callers get a different
                // result type depending on the variant.
                return Boolean.TRUE;
        }
    }

    /**
     * Argument order alone picks the variant: with the ObjectRef first, this builds the
     * delete-prompt handler.
     */
    public ReviewIconHandler(Ref.ObjectRef dataBox, ImportViewModel importViewModel) {
        this.variant = 1;
        this.host = importViewModel;
        this.dialogHolder = dataBox;
    }

    /**
     * With the view model first, this builds the apply-SVG handler.
     */
    public ReviewIconHandler(ImportViewModel importViewModel, Ref.ObjectRef dataBox) {
        this.variant = 0;
        this.host = importViewModel;
        this.dialogHolder = dataBox;
    }
}
