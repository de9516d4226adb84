package adapter;

import android.content.Context;

/**
 * The settings list adapter, made by app.factory.LazyFactory mode 18 with its page's context.
 */
public class ConfigItemAdapter {
    public final Context context;

    public ConfigItemAdapter(Context context) {
        this.context = context;
    }
}
