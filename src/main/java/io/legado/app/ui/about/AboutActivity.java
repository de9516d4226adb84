package io.legado.app.ui.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import base.BaseActivity;

import com.shp.novelassistant.R;

import databinding.AboutBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/** The about screen: the app's name and version above the about content. */
public final class AboutActivity extends BaseActivity {
    public final Lazy<AboutBinding> binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> (AboutBinding) new app.autotask.BindingFactory(this, 13).invoke());

    public AboutActivity() {
        super(63);
    }

    @Override
    public AboutBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getBinding().tvAppSummary.setText(getString(R.string.app_name) + " " + versionName());
    }

    /** The installed version name, or "" when the package manager does not know it. */
    private String versionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
