package keyboard;

import android.os.Bundle;
import android.view.View;

import com.shp.novelassistant.R;

import base.BaseDialogFragment;

/**
 * The keyboard assists settings dialog. Its toolbar's subtitle names how many lines of assist keys
 * are shown ("showBoardLine"); picking a number goes through MultiActionLambda 10.
 */
public class KeyboardAssistsConfig extends BaseDialogFragment {
    public KeyboardAssistsConfig() {
        super(R.layout.recycler, false);
    }
}
