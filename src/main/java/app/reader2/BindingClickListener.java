package app.reader2;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import databinding.ItemReaderMenuConfigBinding;

/**
 * Click on a list row that acts on the row's binding; kind 8 is a reader menu config row,
 * where a click on the row toggles its check box like a tap on the box itself.
 */
public final class BindingClickListener implements View.OnClickListener {
    public final ViewBinding binding;
    public final int kind;

    public BindingClickListener(ViewBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 8 && binding instanceof ItemReaderMenuConfigBinding) {
            ((ItemReaderMenuConfigBinding) binding).checkBox.performClick();
        }
    }
}
