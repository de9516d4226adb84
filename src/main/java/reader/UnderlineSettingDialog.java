package reader;

import android.os.Bundle;
import android.view.View;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import databinding.DialogHighlightUnderlineBinding;

/**
 * Underline thickness and offset of a highlight style, on two seek bars (value = progress / 2).
 * The dialog is opened from the style dialog (its parent fragment), which takes the values
 * when OK is pressed; cancel just closes it. Arguments "thickness" and "offset" are the start values.
 */
public class UnderlineSettingDialog extends BaseDialogFragment {
    public DialogHighlightUnderlineBinding binding;

    public UnderlineSettingDialog() {
        super(R.layout.dialog_highlight_underline, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = DialogHighlightUnderlineBinding.bind(view);
        Bundle args = getArguments();
        if (args != null) {
            binding.seekThickness.setProgress(Math.round(args.getFloat("thickness") * 2));
            binding.seekOffset.setProgress(Math.round(args.getFloat("offset") * 2));
        }
        binding.tvCancel.setOnClickListener(v -> dismiss());
    }

    public float getThickness() {
        return binding.seekThickness.getProgress() / 2.0f;
    }

    public float getOffset() {
        return binding.seekOffset.getProgress() / 2.0f;
    }
}
