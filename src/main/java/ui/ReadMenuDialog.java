package ui;

import android.os.Bundle;
import android.view.View;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * The read menu's "More settings": one row per setting dialog or reading action (style,
 * paddings, header and footer, click areas, reader menu, text selection menu, read aloud,
 * replace rules, auto page) and a close row. A row runs its ReadMenuAction (ReadMenuClickListener
 * picks it), then the dialog closes.
 */
public class ReadMenuDialog extends BaseDialogFragment {
    public static final KProperty[] delegates = {Reflection.property1(new PropertyReference1Impl(
            ReadMenuDialog.class, "root", "getRoot()Landroid/view/View;", 0))};

    /** The row views, in the click codes ReadMenuClickListener takes (0..9). */
    private static final int[] ROWS = {R.id.tv_auto_page, R.id.tv_close, R.id.tv_text_select_config,
            R.id.tv_replace_rule, R.id.tv_padding, R.id.tv_read_aloud, R.id.tv_click_action,
            R.id.tv_reader_menu_config, R.id.tv_tip, R.id.tv_style};

    private View root;

    public ReadMenuDialog() {
        super(R.layout.dialog_read_menu, false);
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        root = view;
        for (int code = 0; code < ROWS.length; code++) {
            view.findViewById(ROWS[code]).setOnClickListener(new ReadMenuClickListener(this, code));
        }
    }

    /** Runs action (on the reading screen), then closes this dialog. */
    public void dispatch(Function0<?> action) {
        action.invoke();
        closeMenu();
    }

    public void closeMenu() {
        dismissAllowingStateLoss();
    }
}
