package ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import databinding.TipSettingsBinding;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.help.config.ReadTipConfig;
import io.legado.app.ui.widget.DetailSeekBar;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import selectors.SelectorExtensions;

/**
 * The title, header and footer settings from the read menu: the title mode (TitleModeChangeListener:
 * left, centred, hidden, right),
 * title size and the space around it, when the header and footer show (StatusBarDisplayClickListener),
 * what each of their six slots shows (ReadTipConfig's tips) and the tips' text size. Each change is
 * stored and posted on "upConfig" for the reader. Its binding comes from the first commit's
 * BindingFactory 1. Colours, fonts and title numbers have no editor
 * here (their rows stay hidden).
 */
public class TipSettingsDialog extends BaseDialogFragment {
    public static final KProperty[] bindingProperties = {Reflection.property1(new PropertyReference1Impl(
            TipSettingsDialog.class, "binding", "getBinding()Ldatabinding/TipSettingsBinding;", 0))};

    private TipSettingsBinding binding;

    public TipSettingsDialog() {
        super(R.layout.dialog_tip_config, false);
    }

    public TipSettingsBinding getBinding() {
        return binding;
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        binding = (TipSettingsBinding) new BindingFactory(1).invoke(this);
        ReadBookConfig config = ReadBookConfig.INSTANCE;
        int[] modeIds = {R.id.rb_title_mode1, R.id.rb_title_mode2, R.id.rb_title_mode3, R.id.rb_title_mode4};
        binding.rgTitleMode.check(modeIds[Math.min(Math.max(config.getTitleMode(), 0), 3)]);
        binding.rgTitleMode.setOnCheckedChangeListener(new TitleModeChangeListener());
        seek(binding.dsbTitleSize, config.getTitleSize(), v -> config.setTitleSize(v));
        seek(binding.dsbTitleTop, config.getTitleTopSpacing(), v -> config.setTitleTopSpacing(v));
        seek(binding.dsbTitleBottom, config.getTitleBottomSpacing(), v -> config.setTitleBottomSpacing(v));
        seek(binding.dsbTipTextSize, config.getDurConfig().tipTextSize - 8, v -> config.getDurConfig().tipTextSize = v + 8);
        binding.llHeaderShow.setOnClickListener(new StatusBarDisplayClickListener(this, binding, 0));
        binding.llFooterShow.setOnClickListener(new StatusBarDisplayClickListener(this, binding, 1));
        int[] headerModes = {R.string.hide_when_status_bar_show, R.string.show, R.string.hide};
        binding.tvHeaderShow.setText(headerModes[Math.min(Math.max(config.getDurConfig().headerMode, 0), 2)]);
        binding.tvFooterShow.setText(config.getDurConfig().footerMode == 1 ? R.string.hide : R.string.show);
        slot(binding.llHeaderLeft, binding.tvHeaderLeft, 0);
        slot(binding.llHeaderMiddle, binding.tvHeaderMiddle, 1);
        slot(binding.llHeaderRight, binding.tvHeaderRight, 2);
        slot(binding.llFooterLeft, binding.tvFooterLeft, 3);
        slot(binding.llFooterMiddle, binding.tvFooterMiddle, 4);
        slot(binding.llFooterRight, binding.tvFooterRight, 5);
    }

    private void seek(DetailSeekBar bar, int value, IntConsumer store) {
        bar.setProgress(value);
        bar.setOnChanged(v -> {
            store.accept(v);
            post(5);
            return null;
        });
    }

    /** Slot index: header left, middle, right, footer left, middle, right. */
    private static int getSlot(ReadBookConfig.Config config, int slot) {
        switch (slot) {
            case 0:
                return config.tipHeaderLeft;
            case 1:
                return config.tipHeaderMiddle;
            case 2:
                return config.tipHeaderRight;
            case 3:
                return config.tipFooterLeft;
            case 4:
                return config.tipFooterMiddle;
            default:
                return config.tipFooterRight;
        }
    }

    private static void setSlot(ReadBookConfig.Config config, int slot, int tip) {
        switch (slot) {
            case 0:
                config.tipHeaderLeft = tip;
                break;
            case 1:
                config.tipHeaderMiddle = tip;
                break;
            case 2:
                config.tipHeaderRight = tip;
                break;
            case 3:
                config.tipFooterLeft = tip;
                break;
            case 4:
                config.tipFooterMiddle = tip;
                break;
            default:
                config.tipFooterRight = tip;
                break;
        }
    }

    private void slot(LinearLayout row, TextView value, int slot) {
        Map<Integer, Integer> tips = ReadTipConfig.tips();
        ReadBookConfig.Config config = ReadBookConfig.INSTANCE.getDurConfig();
        Integer current = tips.get(getSlot(config, slot));
        value.setText(current == null ? R.string.tip_none : current);
        row.setOnClickListener(v -> {
            List<Integer> keys = new ArrayList<>(tips.keySet());
            List<String> labels = new ArrayList<>();
            for (Integer key : keys) {
                labels.add(getString(tips.get(key)));
            }
            SelectorExtensions.selector(requireContext(), labels, (dialog, index) -> {
                int tip = keys.get(index);
                setSlot(ReadBookConfig.INSTANCE.getDurConfig(), slot, tip);
                value.setText(labels.get(index));
                post(2);
                return null;
            });
        });
    }

    private static void post(int code) {
        ArrayList<Integer> codes = new ArrayList<>();
        codes.add(code);
        LiveEventBus.get("upConfig").post(codes);
    }
}
