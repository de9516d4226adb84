/*
 * Array adapter for a list of strings whose drop-down rows get a fixed background color and the
 * host view model's text color. Only getDropDownView is overridden, so the closed, selected view
 * keeps the plain R.layout.item_text_common look.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.shp.novelassistant.R;

public final class ColoredDropDownAdapter extends ArrayAdapter<String> {
    public final int backgroundColor;

    public final ImportViewModel host;

    public ColoredDropDownAdapter(String[] strArr, int i, ImportViewModel importViewModel, Context context) {
        super(context, R.layout.item_text_common, strArr);
        this.backgroundColor = i;
        this.host = importViewModel;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        viewGroup.getClass();
        View dropDownView = super.getDropDownView(i, view, viewGroup);
        if (dropDownView instanceof TextView) {
            TextView textView = (TextView) dropDownView;
            textView.setBackgroundColor(this.backgroundColor);
            // textColor is read from the host on every call, so a later change to it shows on rows
            // drawn after that.
            textView.setTextColor(this.host.textColor);
        }
        dropDownView.getClass();
        return dropDownView;
    }
}
