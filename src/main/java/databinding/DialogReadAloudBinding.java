package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeSeekBar;
import io.legado.app.lib.theme.view.ThemeSwitch;

/** View binding of dialog_read_aloud.xml (the read-aloud panel: playback, speech rate, engine, timer and menu buttons). */
public final class DialogReadAloudBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeSwitch cbTtsFollowSys;
    public final ImageView ivPlayNext;
    public final ImageView ivPlayPause;
    public final ImageView ivPlayPrev;
    public final ImageView ivStop;
    public final AppCompatImageView ivTtsSpeechAdd;
    public final AppCompatImageView ivTtsSpeechReduce;
    public final LinearLayout llBackToSpeech;
    public final LinearLayout llCatalog;
    public final LinearLayout llEngine;
    public final LinearLayout llMainMenu;
    public final LinearLayout llSetting;
    public final LinearLayout llSpeedCard;
    public final LinearLayout llTimer;
    public final LinearLayout llToBackstage;
    public final LinearLayout root;
    public final ThemeSeekBar seekTtsSpeechRate;
    public final TextView tvEngineName;
    public final TextView tvNext;
    public final TextView tvPre;
    public final TextView tvSpeed08;
    public final TextView tvSpeed10;
    public final TextView tvSpeed12;
    public final TextView tvSpeed15;
    public final TextView tvSpeed20;
    public final TextView tvTimer;
    public final TextView tvTtsSpeedValue;
    // The sleep timer's -/+ buttons and the rate's 0.5x steps; the binding looks them up itself
    // (ViewBindingFactory kind 26 builds it with the views above).
    public final ImageView minusSleep;
    public final ImageView plusSleep;
    public final ImageView speedMinus;
    public final LinearLayout speedPlus;

    public DialogReadAloudBinding(LinearLayout rootView,
            ThemeSwitch cbTtsFollowSys,
            ImageView ivPlayNext,
            ImageView ivPlayPause,
            ImageView ivPlayPrev,
            ImageView ivStop,
            AppCompatImageView ivTtsSpeechAdd,
            AppCompatImageView ivTtsSpeechReduce,
            LinearLayout llBackToSpeech,
            LinearLayout llCatalog,
            LinearLayout llEngine,
            LinearLayout llMainMenu,
            LinearLayout llSetting,
            LinearLayout llSpeedCard,
            LinearLayout llTimer,
            LinearLayout llToBackstage,
            LinearLayout root,
            ThemeSeekBar seekTtsSpeechRate,
            TextView tvEngineName,
            TextView tvNext,
            TextView tvPre,
            TextView tvSpeed08,
            TextView tvSpeed10,
            TextView tvSpeed12,
            TextView tvSpeed15,
            TextView tvSpeed20,
            TextView tvTimer,
            TextView tvTtsSpeedValue) {
        this.rootView = rootView;
        this.cbTtsFollowSys = cbTtsFollowSys;
        this.ivPlayNext = ivPlayNext;
        this.ivPlayPause = ivPlayPause;
        this.ivPlayPrev = ivPlayPrev;
        this.ivStop = ivStop;
        this.ivTtsSpeechAdd = ivTtsSpeechAdd;
        this.ivTtsSpeechReduce = ivTtsSpeechReduce;
        this.llBackToSpeech = llBackToSpeech;
        this.llCatalog = llCatalog;
        this.llEngine = llEngine;
        this.llMainMenu = llMainMenu;
        this.llSetting = llSetting;
        this.llSpeedCard = llSpeedCard;
        this.llTimer = llTimer;
        this.llToBackstage = llToBackstage;
        this.root = root;
        this.seekTtsSpeechRate = seekTtsSpeechRate;
        this.tvEngineName = tvEngineName;
        this.tvNext = tvNext;
        this.tvPre = tvPre;
        this.tvSpeed08 = tvSpeed08;
        this.tvSpeed10 = tvSpeed10;
        this.tvSpeed12 = tvSpeed12;
        this.tvSpeed15 = tvSpeed15;
        this.tvSpeed20 = tvSpeed20;
        this.tvTimer = tvTimer;
        this.tvTtsSpeedValue = tvTtsSpeedValue;
        this.minusSleep = requireView(rootView, R.id.minus_sleep);
        this.plusSleep = requireView(rootView, R.id.plus_sleep);
        this.speedMinus = requireView(rootView, R.id.speed_minus);
        this.speedPlus = requireView(rootView, R.id.speed_plus);
    }

    private static <V extends View> V requireView(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogReadAloudBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogReadAloudBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_read_aloud, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogReadAloudBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_tts_follow_sys;
            ThemeSwitch cbTtsFollowSys = ViewBindings.findChildViewById(rootView, id);
            if (cbTtsFollowSys == null) {
                break missingId;
            }
            id = R.id.iv_play_next;
            ImageView ivPlayNext = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayNext == null) {
                break missingId;
            }
            id = R.id.iv_play_pause;
            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }
            id = R.id.iv_play_prev;
            ImageView ivPlayPrev = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPrev == null) {
                break missingId;
            }
            id = R.id.iv_stop;
            ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
            if (ivStop == null) {
                break missingId;
            }
            id = R.id.iv_tts_speech_add;
            AppCompatImageView ivTtsSpeechAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivTtsSpeechAdd == null) {
                break missingId;
            }
            id = R.id.iv_tts_speech_reduce;
            AppCompatImageView ivTtsSpeechReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivTtsSpeechReduce == null) {
                break missingId;
            }
            id = R.id.ll_back_to_speech;
            LinearLayout llBackToSpeech = ViewBindings.findChildViewById(rootView, id);
            if (llBackToSpeech == null) {
                break missingId;
            }
            id = R.id.ll_catalog;
            LinearLayout llCatalog = ViewBindings.findChildViewById(rootView, id);
            if (llCatalog == null) {
                break missingId;
            }
            id = R.id.ll_engine;
            LinearLayout llEngine = ViewBindings.findChildViewById(rootView, id);
            if (llEngine == null) {
                break missingId;
            }
            id = R.id.ll_main_menu;
            LinearLayout llMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (llMainMenu == null) {
                break missingId;
            }
            id = R.id.ll_setting;
            LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
            if (llSetting == null) {
                break missingId;
            }
            id = R.id.ll_speed_card;
            LinearLayout llSpeedCard = ViewBindings.findChildViewById(rootView, id);
            if (llSpeedCard == null) {
                break missingId;
            }
            id = R.id.ll_timer;
            LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
            if (llTimer == null) {
                break missingId;
            }
            id = R.id.ll_to_backstage;
            LinearLayout llToBackstage = ViewBindings.findChildViewById(rootView, id);
            if (llToBackstage == null) {
                break missingId;
            }
            id = R.id.seek_tts_speechRate;
            ThemeSeekBar seekTtsSpeechRate = ViewBindings.findChildViewById(rootView, id);
            if (seekTtsSpeechRate == null) {
                break missingId;
            }
            id = R.id.tv_engine_name;
            TextView tvEngineName = ViewBindings.findChildViewById(rootView, id);
            if (tvEngineName == null) {
                break missingId;
            }
            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }
            id = R.id.tv_pre;
            TextView tvPre = ViewBindings.findChildViewById(rootView, id);
            if (tvPre == null) {
                break missingId;
            }
            id = R.id.tv_speed_08;
            TextView tvSpeed08 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed08 == null) {
                break missingId;
            }
            id = R.id.tv_speed_10;
            TextView tvSpeed10 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed10 == null) {
                break missingId;
            }
            id = R.id.tv_speed_12;
            TextView tvSpeed12 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed12 == null) {
                break missingId;
            }
            id = R.id.tv_speed_15;
            TextView tvSpeed15 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed15 == null) {
                break missingId;
            }
            id = R.id.tv_speed_20;
            TextView tvSpeed20 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed20 == null) {
                break missingId;
            }
            id = R.id.tv_timer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }
            id = R.id.tv_tts_speed_value;
            TextView tvTtsSpeedValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTtsSpeedValue == null) {
                break missingId;
            }
            return new DialogReadAloudBinding((LinearLayout) rootView, cbTtsFollowSys, ivPlayNext, ivPlayPause, ivPlayPrev, ivStop, ivTtsSpeechAdd, ivTtsSpeechReduce, llBackToSpeech, llCatalog, llEngine, llMainMenu, llSetting, llSpeedCard, llTimer, llToBackstage, (LinearLayout) rootView, seekTtsSpeechRate, tvEngineName, tvNext, tvPre, tvSpeed08, tvSpeed10, tvSpeed12, tvSpeed15, tvSpeed20, tvTimer, tvTtsSpeedValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
