package base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's screens: shows the binding's root, then lets the screen set itself up.
 * Menus go through onCompatCreateOptionsMenu and onCompatOptionsItemSelected; Up finishes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity() {
    }

    /**
     * The original constructor's default-argument mask; every caller passes 63, all defaults.
     */
    protected BaseActivity(int defaultsMask) {
        this();
    }

    public abstract ViewBinding getBinding();

    /** Sets the screen up, once, after its content view is in place. */
    public abstract void onActivityCreated(Bundle savedInstanceState);

    /** Registers the screen's event observers, after onActivityCreated. */
    public void observeLiveBus() {
    }

    public boolean onCompatCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onCompatOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        onActivityCreated(savedInstanceState);
        observeLiveBus();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return onCompatCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return onCompatOptionsItemSelected(item);
    }
}
