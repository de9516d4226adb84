package base;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the app's view models, on the Application.
 */
public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }

    public Context getContext() {
        return getApplication();
    }
}
