/*
 * Saves the checked title-mode radio button as a mode number and posts the list 5 on the upConfig
 * event.
 */
package ui;

import android.widget.RadioGroup;

import com.shp.novelassistant.R;

import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.collections.CollectionsKt;
import io.legado.app.help.config.ReadBookConfig;

import java.util.ArrayList;

public final class TitleModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        radioGroup.getClass();
        // rb_title_mode2, 3 and 4 map to modes 1, 2 and 3; any other checked id becomes 0.
        ReadBookConfig.INSTANCE.setTitleMode(i == R.id.rb_title_mode2 ? 1 : i == R.id.rb_title_mode3 ? 2 : i == R.id.rb_title_mode4 ? 3 : 0);
        ArrayList arrayListR = CollectionsKt.arrayListOf(new Integer[]{5});
        LiveEventBus.get("upConfig").post(arrayListR);
    }
}
