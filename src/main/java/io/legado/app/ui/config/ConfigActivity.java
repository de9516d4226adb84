package io.legado.app.ui.config;

import android.os.Bundle;

import base.BaseActivity;

import databinding.ConfigBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The settings screen; the caller names the settings page in the "title" extra. It is recreated
 * when a setting that changes its look (theme) changes.
 */
public final class ConfigActivity extends BaseActivity {
    /** The base screen's defaults mask this screen is built with (all defaults). */
    public static final int DEFAULT_FLAGS = 63;

    public final Lazy<ConfigBinding> binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> ConfigBinding.inflate(getLayoutInflater()));

    public ConfigActivity() {
        super(DEFAULT_FLAGS);
    }

    @Override
    public ConfigBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getBinding().titleBar.setTitle(title);
        }
    }
}
