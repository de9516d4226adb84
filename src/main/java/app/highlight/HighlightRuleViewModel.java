/*
 * Holds no state or logic of its own; only hands the application to BaseViewModel.
 */
package app.highlight;

import android.app.Application;

import base.BaseViewModel;

public final class HighlightRuleViewModel extends BaseViewModel {
    public HighlightRuleViewModel(Application application) {
        super(application);
        application.getClass();
    }
}
