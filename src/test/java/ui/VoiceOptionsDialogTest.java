package ui;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.shp.novelassistant.R;

import dialogue.KokoroVoiceConfig;
import dialogue.SpeakerRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceOptionsDialogTest {
    @Test
    public void theResetButtonPutsEveryRoleBackToItsDefaultVoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("kokoroMaleSpeaker", 90).commit();
        VoiceOptionsDialog dialog = new VoiceOptionsDialog();
        dialog.showNow(activity.getSupportFragmentManager(), "voices");
        dialog.binding.tvRoleMale.performClick();
        assertEquals(90, (int) dialog.speakers.get(SpeakerRole.MALE));
        dialog.requireView().findViewById(R.id.tv_reset).performClick();
        dialog.binding.tvSave.performClick();
        assertEquals(KokoroVoiceConfig.defaultVoice(SpeakerRole.MALE),
                PreferenceManager.getDefaultSharedPreferences(activity).getInt("kokoroMaleSpeaker", 0));
    }
}
