package font;

import androidx.lifecycle.MutableLiveData;

/**
 * Sets the editor font scale held by a fragment's scale state.
 */
public final class ConfigHelper {
    private ConfigHelper() {
    }

    /**
     * Puts scale into state. The three object arguments and defaultsMask stand for options that
     * keep their current values here (mask bits 1-3 set = defaults).
     */
    public static void configure(MutableLiveData<Integer> state, int scale, Object unused1, Object unused2,
                                 Object unused3, int defaultsMask) {
        state.setValue(scale);
    }
}
