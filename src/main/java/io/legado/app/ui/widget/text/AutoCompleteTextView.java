package io.legado.app.ui.widget.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Edit text with a drop-down of fixed values (setFilterValues). The drop-down opens on tap even
 * when the field is empty; with a delete callback each row has a delete button that removes the
 * value from the list and hands it to the callback.
 */
public class AutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private Function1<? super String, ?> delCallBack;

    public AutoCompleteTextView(Context context) {
        this(context, null);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null && getAdapter().getCount() > 0 && getWindowToken() != null) {
            showDropDown();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null && getAdapter().getCount() > 0) {
            showDropDown();
        }
        return super.onTouchEvent(event);
    }

    public void setFilterValues(List<String> values) {
        setAdapter(values == null ? null : new FilterAdapter(getContext(), new ArrayList<String>(values)));
    }

    /** Callback for a value deleted from the drop-down; null hides the delete buttons. */
    public void setDelCallBack(Function1<? super String, ?> delCallBack) {
        this.delCallBack = delCallBack;
    }

    private final class FilterAdapter extends ArrayAdapter<String> {

        FilterAdapter(Context context, List<String> values) {
            super(context, android.R.layout.simple_list_item_1, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            final String value = getItem(position);
            row.text.setText(value);
            row.delete.setVisibility(delCallBack == null ? GONE : VISIBLE);
            row.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(value);
                    Function1<? super String, ?> callBack = delCallBack;
                    if (callBack != null) {
                        callBack.invoke(value);
                    }
                    getFilter().filter(getText(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (count == 0) {
                                dismissDropDown();
                            }
                        }
                    });
                }
            });
            return row;
        }
    }

    // One drop-down row: the value and its delete button
    private static final class Row extends LinearLayout {
        final TextView text;
        final ImageView delete;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            text = new TextView(context);
            text.setPadding(pad * 2, pad, pad, pad);
            text.setSingleLine(true);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            delete = new ImageView(context);
            delete.setImageResource(android.R.drawable.ic_menu_delete);
            delete.setPadding(pad, pad, pad, pad);
            addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
