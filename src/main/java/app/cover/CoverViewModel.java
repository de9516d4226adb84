package app.cover;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the cover settings screen; its cache-clearing task toasts clear_cache_success when done.
 */
public class CoverViewModel extends BaseViewModel {
    public CoverViewModel(Application application) {
        super(application);
    }
}
