package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeCheckBox;

/** View binding of page_footer.xml (the page footer: shown or hidden, alignment, and which items it shows). */
public final class PageFooterBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ThemeCheckBox cbChapter;
    public final ThemeCheckBox cbChapterLabel;
    public final ThemeCheckBox cbChapterName;
    public final ThemeCheckBox cbPageNumber;
    public final ThemeCheckBox cbPageNumberLabel;
    public final ThemeCheckBox cbProgressRatio;
    public final ThemeCheckBox cbProgressRatioLabel;
    public final RadioGroup rgFooter;
    public final RadioGroup rgFooterOrientation;

    public PageFooterBinding(NestedScrollView rootView,
            ThemeCheckBox cbChapter,
            ThemeCheckBox cbChapterLabel,
            ThemeCheckBox cbChapterName,
            ThemeCheckBox cbPageNumber,
            ThemeCheckBox cbPageNumberLabel,
            ThemeCheckBox cbProgressRatio,
            ThemeCheckBox cbProgressRatioLabel,
            RadioGroup rgFooter,
            RadioGroup rgFooterOrientation) {
        this.rootView = rootView;
        this.cbChapter = cbChapter;
        this.cbChapterLabel = cbChapterLabel;
        this.cbChapterName = cbChapterName;
        this.cbPageNumber = cbPageNumber;
        this.cbPageNumberLabel = cbPageNumberLabel;
        this.cbProgressRatio = cbProgressRatio;
        this.cbProgressRatioLabel = cbProgressRatioLabel;
        this.rgFooter = rgFooter;
        this.rgFooterOrientation = rgFooterOrientation;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static PageFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PageFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PageFooterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_chapter;
            ThemeCheckBox cbChapter = ViewBindings.findChildViewById(rootView, id);
            if (cbChapter == null) {
                break missingId;
            }
            id = R.id.cb_chapter_label;
            ThemeCheckBox cbChapterLabel = ViewBindings.findChildViewById(rootView, id);
            if (cbChapterLabel == null) {
                break missingId;
            }
            id = R.id.cb_chapter_name;
            ThemeCheckBox cbChapterName = ViewBindings.findChildViewById(rootView, id);
            if (cbChapterName == null) {
                break missingId;
            }
            id = R.id.cb_page_number;
            ThemeCheckBox cbPageNumber = ViewBindings.findChildViewById(rootView, id);
            if (cbPageNumber == null) {
                break missingId;
            }
            id = R.id.cb_page_number_label;
            ThemeCheckBox cbPageNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (cbPageNumberLabel == null) {
                break missingId;
            }
            id = R.id.cb_progress_ratio;
            ThemeCheckBox cbProgressRatio = ViewBindings.findChildViewById(rootView, id);
            if (cbProgressRatio == null) {
                break missingId;
            }
            id = R.id.cb_progress_ratio_label;
            ThemeCheckBox cbProgressRatioLabel = ViewBindings.findChildViewById(rootView, id);
            if (cbProgressRatioLabel == null) {
                break missingId;
            }
            id = R.id.rg_footer;
            RadioGroup rgFooter = ViewBindings.findChildViewById(rootView, id);
            if (rgFooter == null) {
                break missingId;
            }
            id = R.id.rg_footer_orientation;
            RadioGroup rgFooterOrientation = ViewBindings.findChildViewById(rootView, id);
            if (rgFooterOrientation == null) {
                break missingId;
            }
            return new PageFooterBinding((NestedScrollView) rootView, cbChapter, cbChapterLabel, cbChapterName, cbPageNumber, cbPageNumberLabel, cbProgressRatio, cbProgressRatioLabel, rgFooter, rgFooterOrientation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
