package screen;

import androidx.fragment.app.Fragment;

/**
 * Hosts a screen fragment whose content view is a ScreenView; after a load finished without
 * error the view is refreshed (DispatchFunction kind 13).
 */
public class ScreenHost {
    /** The fragment showing the screen; its view is the ScreenView. */
    public Fragment wrapper;

    public ScreenHost(Fragment wrapper) {
        this.wrapper = wrapper;
    }
}
