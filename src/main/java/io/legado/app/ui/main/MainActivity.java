package io.legado.app.ui.main;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import io.legado.app.ui.main.my.MyFragment;

/**
 * The launcher screen: shows the My page, whose entries open the app's screens.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MyFragment())
                    .commitNow();
        }
    }
}
