package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.lambda.ReadBookActivityHelper;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Read style panel of the reading screen: the header and footer lines of the style in use.
 * A change is saved, applied to the host reading screen and the content laid out again.
 */
public class ReadStyleFragment extends Fragment {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            ReadStyleFragment.class, "root", "getRoot()Landroid/widget/LinearLayout;", 0))};

    private LinearLayout root;

    public LinearLayout getRoot() {
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        CheckBox header = new CheckBox(inflater.getContext());
        header.setText(R.string.show_header_line);
        header.setChecked(config.getShowHeaderLine());
        header.setOnCheckedChangeListener((v, checked) -> {
            config.setShowHeaderLine(checked);
            applyStyle();
        });
        CheckBox footer = new CheckBox(inflater.getContext());
        footer.setText(R.string.show_footer_line);
        footer.setChecked(config.getShowFooterLine());
        footer.setOnCheckedChangeListener((v, checked) -> {
            config.setShowFooterLine(checked);
            applyStyle();
        });
        root.addView(header);
        root.addView(footer);
        return root;
    }

    /** Saves the style, refreshes the reading screen and lays the content out again. */
    public void applyStyle() {
        ReadBookConfig.INSTANCE.save();
        FragmentActivity host = getActivity();
        if (host instanceof ReadBookActivity) {
            ReadBookActivityHelper.refresh((ReadBookActivity) host);
        }
        ReadBookController.loadContent(ReadBookController.INSTANCE, false, null, null, 6);
    }
}
