package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.shp.novelassistant.R;

/** Text colours that read well on a background. */
public final class TextColors {
    private TextColors() {
    }

    /** The primary text colour for a light background (dark text) or for a dark one (light text). */
    public static int pickTextColor(Context context, boolean lightBackground) {
        return ContextCompat.getColor(context, lightBackground
                ? R.color.primary_text_default_material_light
                : R.color.primary_text_default_material_dark);
    }
}
