/*
 * Forwards an open-URL request from the launching intent to a confirmation dialog. If the "uri"
 * extra is missing the activity closes at once; otherwise the mimeType, sourceOrigin, sourceName
 * and sourceType extras are copied under the same keys into the fragment's arguments, and the
 * fragment is shown as a dialog. The view binding is created lazily on the first getBinding call.
 */
package io.legado.app.ui.association;

import app.autotask.BindingFactory;

import android.os.Bundle;

import base.BaseActivity;

import app.book.coroutine.FragmentUtils;

import databinding.OpenUrlConfirmBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import fragments.OpenUrlConfirmFragment;

public final class OpenUrlConfirmActivity extends BaseActivity {

    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BindingFactory(this, 15));

    public OpenUrlConfirmActivity() {
        super(63);
    }

    @Override
    public final androidx.viewbinding.ViewBinding getBinding() {
        return (OpenUrlConfirmBinding) this.binding.getValue();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        String stringExtra = getIntent().getStringExtra("uri");
        // Without a uri there is nothing to confirm, so the activity finishes without showing any
        // UI.
        if (stringExtra == null) {
            finish();
            return;
        }
        String stringExtra2 = getIntent().getStringExtra("mimeType");
        String stringExtra3 = getIntent().getStringExtra("sourceOrigin");
        String stringExtra4 = getIntent().getStringExtra("sourceName");
        // A missing sourceType becomes 0, while missing string extras are passed on as null.
        int intExtra = getIntent().getIntExtra("sourceType", 0);
        OpenUrlConfirmFragment openUrlConfirmFragment = new OpenUrlConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uri", stringExtra);
        bundle.putString("mimeType", stringExtra2);
        bundle.putString("sourceOrigin", stringExtra3);
        bundle.putString("sourceName", stringExtra4);
        bundle.putInt("sourceType", intExtra);
        // Arguments are attached before the fragment is shown so it can read them when it is
        // created.
        openUrlConfirmFragment.setArguments(bundle);
        FragmentUtils.showDialogFragment(this, openUrlConfirmFragment);
    }
}
