/*
 * A dialog callback for a review icon SVG template, with one of two behaviours chosen by the
 * constructor that built it. Type 0 dismisses the dialog, removes the template from the current
 * reading config by its SVG text, shows a toast and refreshes the view model's template list. Type
 * 1 dismisses the dialog and applies the template through the view model.
 */
package ui;

import android.content.DialogInterface;

import app.book.coroutine.ToastUtils;
import com.shp.novelassistant.R;

import io.legado.app.help.config.ReadBookConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteTemplateClickListener implements Function1 {
    public final int type;
    public final ReadBookConfig.ReviewIconSvgTemplate template;
    public final ImportViewModel host;

    /**
     * Putting the template first selects the delete behaviour (type 0).
     */
    public DeleteTemplateClickListener(ReadBookConfig.ReviewIconSvgTemplate reviewIconSvgTemplate, ImportViewModel importViewModel) {
        this.type = 0;
        this.template = reviewIconSvgTemplate;
        this.host = importViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ReadBookConfig.ReviewIconSvgTemplate reviewIconSvgTemplate = this.template;
        ImportViewModel importViewModel = this.host;
        // The single argument must be the DialogInterface, or the cast throws ClassCastException.
        DialogInterface dialogInterface = (DialogInterface) obj;
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                ReadBookConfig.INSTANCE.getDurConfig().removeReviewIconSvgTemplate(reviewIconSvgTemplate.getSvg());
                ToastUtils.showToast(R.string.review_icon_template_deleted, importViewModel);
                // The refresh comes after the removal, so the reloaded list is built without the
                // deleted template.
                importViewModel.refreshTemplates();
                return unit;
            default:
                dialogInterface.dismiss();
                importViewModel.applyTemplate(reviewIconSvgTemplate);
                return unit;
        }
    }

    /**
     * Putting the view model first selects the apply behaviour (type 1).
     */
    public DeleteTemplateClickListener(ImportViewModel importViewModel, ReadBookConfig.ReviewIconSvgTemplate reviewIconSvgTemplate) {
        this.type = 1;
        this.host = importViewModel;
        this.template = reviewIconSvgTemplate;
    }
}
