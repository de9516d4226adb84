package ui;

import com.shp.novelassistant.R;

import adapter.BindContext;
import app.alert.AlertBuilder;
import app.book.coroutine.ToastUtils;
import functions.SuspendFunction2;
import io.legado.app.help.config.ReadBookConfig;
import reflect.LoginField;
import result.UnitValue;
import runtime.DataBox;
import runtime.NotificationFactory;
import text.StringUtils;
import widget.DrawerView;
import widget.OrientationHolder;

/**
 * Suspend callback over a review icon SVG template. Constructor argument order picks the variant:
 * (ImportViewModel, DataBox) applies the template, (DataBox, ImportViewModel) opens the delete
 * confirmation.
 */
public final class ReviewIconHandler implements SuspendFunction2 {
    public final int variant;
    public final DataBox dialogHolder;
    public final ImportViewModel host;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BindContext bindContext = (BindContext) obj;
        ReadBookConfig.ReviewIconSvgTemplate reviewIconSvgTemplate = (ReadBookConfig.ReviewIconSvgTemplate) obj2;
        LoginField[] loginFieldArr = ImportViewModel.propertyDelegates;
        switch (this.variant) {
            case 0:
                // The SVG is trimmed before validation and comparison, so a template that differs
                // from the current icon only in surrounding whitespace triggers no store or
                // refresh.
                String strH1 = StringUtils.trim(reviewIconSvgTemplate.getSvg()).toString();
                if (ImportViewModel.isValidSvg(strH1)) {
                    ReadBookConfig readBookConfig = ReadBookConfig.INSTANCE;
                    if (!strH1.equals(readBookConfig.getReviewIconSvg())) {
                        readBookConfig.setReviewIconSvg(strH1);
                        ImportViewModel.refreshLists();
                    }
                    Object obj3 = this.dialogHolder.value;
                    if (obj3 != null) {
                        ((DrawerView) obj3).dismiss();
                    } else {
                        // dialogHolder must be filled before this callback runs; an empty holder
                        // ends in an exception.
                        NotificationFactory.fail("dialog");
                        throw null;
                    }
                } else {
                    // An invalid SVG leaves the picker open so another template can be chosen.
                    ToastUtils.showToast(R.string.review_icon_svg_invalid, this.host);
                }
                return UnitValue.INSTANCE;
            default:
                // The picker is dismissed before the confirmation appears, even if the user then
                // cancels.
                Object obj4 = this.dialogHolder.value;
                if (obj4 == null) {
                    NotificationFactory.fail("dialog");
                    throw null;
                }
                ((DrawerView) obj4).dismiss();
                String name = reviewIconSvgTemplate.getName();
                // A blank name falls back to a placeholder, so the alert always has a title.
                if (StringUtils.isBlank(name)) {
                    name = this.host.getString(R.string.review_icon_template_unnamed);
                }
                String string = this.host.getString(R.string.sure_del);
                OrientationHolder activity = this.host.requireActivity();
                AlertBuilder kotlinAlertBuilder = new AlertBuilder(activity);
                kotlinAlertBuilder.builder.setTitle(name);
                if (string != null) {
                    kotlinAlertBuilder.message(string);
                }
                // DeleteTemplateClickListener's argument order selects its action: template first
                // for the positive button, host first for the Edit button.
                kotlinAlertBuilder.positiveButton(new DeleteTemplateClickListener(reviewIconSvgTemplate, this.host));
                kotlinAlertBuilder.neutralButton(R.string.edit, new DeleteTemplateClickListener(this.host, reviewIconSvgTemplate));
                kotlinAlertBuilder.negativeButton(null);
                kotlinAlertBuilder.show();
                // This variant returns TRUE, while the apply variant returns Unit.
                return Boolean.TRUE;
        }
    }

    public ReviewIconHandler(DataBox dataBox, ImportViewModel importViewModel) {
        this.variant = 1;
        this.host = importViewModel;
        this.dialogHolder = dataBox;
    }

    public ReviewIconHandler(ImportViewModel importViewModel, DataBox dataBox) {
        this.variant = 0;
        this.host = importViewModel;
        this.dialogHolder = dataBox;
    }
}
