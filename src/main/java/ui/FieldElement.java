package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import data.AppDb;

import io.legado.app.data.entities.HttpTTS;

import rpc.session.ActionTask;

/**
 * The online read-aloud engines that have a login (a login url or a login form), one row each;
 * a tap opens the engine's login screen (rpc.session.ActionTask 4).
 */
public class FieldElement extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (HttpTTS tts : AppDb.get().getHttpTTSDao().getAll()) {
            if (isBlank(tts.getLoginUrl()) && isBlank(tts.getLoginUi())) {
                continue;
            }
            TextView row = new TextView(requireContext());
            row.setText(tts.getName());
            row.setOnClickListener(v -> new ActionTask(this, 4, tts).invoke());
            list.addView(row);
        }
        ScrollView root = new ScrollView(requireContext());
        root.addView(list);
        return root;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
