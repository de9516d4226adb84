package config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the settings page's host activity as the owner of the view models it shares with the
 * activity (app.autotask.ValueProvider kind 8).
 */
public final class ConfigOwnerProvider extends Lambda implements Function0 {
    public final ConfigFragment fragment;

    public ConfigOwnerProvider(ConfigFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity();
    }
}
