package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.book.read.page.ContentTextView;

/** View binding of view_book_page.xml: one page of the reader, its header and footer tips around the content. */
public final class ViewBookPageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ContentTextView contentTextView;
    public final LinearLayout llFooter;
    public final LinearLayout llHeader;
    public final LinearLayout pagePanel;
    public final TextView tvFooterLeft;
    public final TextView tvFooterMiddle;
    public final TextView tvFooterRight;
    public final TextView tvHeaderLeft;
    public final TextView tvHeaderMiddle;
    public final TextView tvHeaderRight;
    public final View vwBottomDivider;
    public final View vwTopDivider;

    public ViewBookPageBinding(LinearLayout rootView, ContentTextView contentTextView, LinearLayout llFooter, LinearLayout llHeader, LinearLayout pagePanel, TextView tvFooterLeft, TextView tvFooterMiddle, TextView tvFooterRight, TextView tvHeaderLeft, TextView tvHeaderMiddle, TextView tvHeaderRight, View vwBottomDivider, View vwTopDivider) {
        this.rootView = rootView;
        this.contentTextView = contentTextView;
        this.llFooter = llFooter;
        this.llHeader = llHeader;
        this.pagePanel = pagePanel;
        this.tvFooterLeft = tvFooterLeft;
        this.tvFooterMiddle = tvFooterMiddle;
        this.tvFooterRight = tvFooterRight;
        this.tvHeaderLeft = tvHeaderLeft;
        this.tvHeaderMiddle = tvHeaderMiddle;
        this.tvHeaderRight = tvHeaderRight;
        this.vwBottomDivider = vwBottomDivider;
        this.vwTopDivider = vwTopDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewBookPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_book_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewBookPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.content_text_view;
            ContentTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }
            id = R.id.ll_footer;
            LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
            if (llFooter == null) {
                break missingId;
            }
            id = R.id.ll_header;
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHeader == null) {
                break missingId;
            }
            LinearLayout pagePanel = (LinearLayout) rootView;
            id = R.id.tv_footer_left;
            TextView tvFooterLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterLeft == null) {
                break missingId;
            }
            id = R.id.tv_footer_middle;
            TextView tvFooterMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterMiddle == null) {
                break missingId;
            }
            id = R.id.tv_footer_right;
            TextView tvFooterRight = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterRight == null) {
                break missingId;
            }
            id = R.id.tv_header_left;
            TextView tvHeaderLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderLeft == null) {
                break missingId;
            }
            id = R.id.tv_header_middle;
            TextView tvHeaderMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderMiddle == null) {
                break missingId;
            }
            id = R.id.tv_header_right;
            TextView tvHeaderRight = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderRight == null) {
                break missingId;
            }
            id = R.id.vw_bottom_divider;
            View vwBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vwBottomDivider == null) {
                break missingId;
            }
            id = R.id.vw_top_divider;
            View vwTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (vwTopDivider == null) {
                break missingId;
            }
            return new ViewBookPageBinding((LinearLayout) rootView, contentTextView, llFooter, llHeader, pagePanel, tvFooterLeft, tvFooterMiddle, tvFooterRight, tvHeaderLeft, tvHeaderMiddle, tvHeaderRight, vwBottomDivider, vwTopDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
