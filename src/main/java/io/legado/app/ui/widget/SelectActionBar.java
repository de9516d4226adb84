package io.legado.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import io.legado.app.lib.theme.view.ThemeCheckBox;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom bar of a multi-select list: a select-all box with the selected count, a revert button,
 * the main action button and an overflow menu.
 */
public class SelectActionBar extends LinearLayout {
    private final ThemeCheckBox cbSelectedAll;
    private final TextView btnRevert;
    private final TextView btnSelectAction;
    private final ImageView ivMenuMore;
    private PopupMenu selMenu;
    private PopupMenu.OnMenuItemClickListener menuItemClickListener;
    public CallBack selectionListener;

    public SelectActionBar(Context context) {
        this(context, null);
    }

    public SelectActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);

        cbSelectedAll = new ThemeCheckBox(context);
        addView(cbSelectedAll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        btnRevert = new TextView(context);
        btnRevert.setText(android.R.string.cancel);
        btnRevert.setPadding(pad, pad, pad, pad);
        addView(btnRevert, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        btnSelectAction = new TextView(context);
        btnSelectAction.setPadding(pad, pad, pad, pad);
        btnSelectAction.setVisibility(GONE);
        addView(btnSelectAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ivMenuMore = new ImageView(context);
        ivMenuMore.setImageResource(android.R.drawable.ic_menu_more);
        ivMenuMore.setPadding(pad, pad, pad, pad);
        ivMenuMore.setVisibility(GONE);
        addView(ivMenuMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Only a user tap on the box selects or clears all
        cbSelectedAll.setOnUserCheckedChangeListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean checked) {
                if (selectionListener != null) {
                    selectionListener.setSelectAll(checked);
                }
                return Unit.INSTANCE;
            }
        });
        btnRevert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onClearSelection();
                }
            }
        });
        btnSelectAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.showDeleteConfirm();
                }
            }
        });
        ivMenuMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selMenu != null) {
                    selMenu.show();
                }
            }
        });
        updateSelection(0, 0);
    }

    public void setMainActionText(int textRes) {
        btnSelectAction.setText(textRes);
        btnSelectAction.setVisibility(VISIBLE);
    }

    /** Inflates the overflow menu and shows its button; returns the menu (a MenuBuilder). */
    public Menu inflateMenu(int menuRes) {
        selMenu = new PopupMenu(getContext(), ivMenuMore);
        selMenu.inflate(menuRes);
        selMenu.setOnMenuItemClickListener(menuItemClickListener);
        ivMenuMore.setVisibility(VISIBLE);
        return selMenu.getMenu();
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
        if (selMenu != null) {
            selMenu.setOnMenuItemClickListener(listener);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.selectionListener = callBack;
    }

    /**
     * Shows "selected/all" beside the box; the box is checked when all are selected, and the
     * revert and main action buttons are enabled only while something is selected.
     */
    public void updateSelection(int selectCount, int allCount) {
        cbSelectedAll.setText(selectCount + "/" + allCount);
        cbSelectedAll.setChecked(allCount > 0 && selectCount >= allCount);
        boolean any = selectCount > 0;
        btnRevert.setEnabled(any);
        btnSelectAction.setEnabled(any);
    }

    /** What the host list does for the bar's controls. */
    public interface CallBack {
        /** Select-all box tapped: select all items, or clear the selection when false. */
        void setSelectAll(boolean selectAll);

        /** Revert button tapped. */
        void onClearSelection();

        /** Main action button tapped (hosts use it for deleting the selection after a confirm). */
        void showDeleteConfirm();
    }
}
