/*
 * Spinner listener that stores the chosen position as the underline mode and posts the list 6, 9,
 * 11 on the upConfig event.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

import io.legado.app.help.config.ReadBookConfig;
import kotlin.collections.CollectionsKt;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

public final class UnderlineModeSelectListener implements AdapterView.OnItemSelectedListener {
    // When set, the next selection is skipped once
    public boolean ignoreNextSelection;

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        adapterView.getClass();
        if (this.ignoreNextSelection) {
            // Clearing the flag here means exactly one selection event is dropped each time the
            // flag is set.
            this.ignoreNextSelection = false;
        } else {
            // The position is stored unchanged, so the spinner entries must be in mode order.
            ReadBookConfig.INSTANCE.setUnderlineMode(i);
            ArrayList arrayListR = CollectionsKt.arrayListOf(new Integer[]{6, 9, 11});
            LiveEventBus.get("upConfig").post(arrayListR);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        adapterView.getClass();
    }
}
