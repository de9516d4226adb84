package io.legado.app.ui.welcome;

import android.content.Intent;
import android.os.Bundle;

import app.autotask.BindingFactory;
import base.BaseActivity;

import databinding.WelcomeBinding;

import io.legado.app.ui.main.MainActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/** The start screen (the launcher): shows the welcome picture briefly, then opens the main screen. */
public final class WelcomeActivity extends BaseActivity {
    /** How long the welcome picture stays, in ms. */
    public static final long DELAY = 600L;

    /** The first commit's binding of the screen (app.autotask.BindingFactory 10). */
    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BindingFactory(this, 10));

    private final Runnable openMain = () -> {
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    };

    public WelcomeActivity() {
        super(63);
    }

    @Override
    public WelcomeBinding getBinding() {
        return (WelcomeBinding) binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getBinding().getRoot().postDelayed(openMain, DELAY);
    }

    @Override
    protected void onDestroy() {
        getBinding().getRoot().removeCallbacks(openMain);
        super.onDestroy();
    }
}
