package ui;

import android.content.DialogInterface;
import com.jeremyliao.liveeventbus.LiveEventBus;
import databinding.TipSettingsBinding;
import io.legado.app.help.config.ReadBookConfig;
import java.util.ArrayList;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The header (kind 0) or footer (kind 1) display mode picked in the tip settings: modes maps
 * each stored value to its label, in the order offered. The mode is stored, its label shown and
 * the reader told ("upConfig" 2).
 */
public final class DisplayModeSelectHandler implements Function2<DialogInterface, Integer, Unit> {
    public final Map<Integer, String> modes;
    public final TipSettingsBinding binding;
    public final int kind;

    public DisplayModeSelectHandler(Map<Integer, String> modes, TipSettingsBinding binding, int kind) {
        this.modes = modes;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogInterface dialog, Integer index) {
        int mode = new ArrayList<>(modes.keySet()).get(index);
        ReadBookConfig.Config config = ReadBookConfig.INSTANCE.getDurConfig();
        if (kind == 0) {
            config.headerMode = mode;
            binding.tvHeaderShow.setText(modes.get(mode));
        } else {
            config.footerMode = mode;
            binding.tvFooterShow.setText(modes.get(mode));
        }
        ArrayList<Integer> codes = new ArrayList<>();
        codes.add(2);
        LiveEventBus.get("upConfig").post(codes);
        return Unit.INSTANCE;
    }
}
