package model;

import androidx.lifecycle.MutableLiveData;

/**
 * A chosen colour; app.factory.LazyFactory mode 14 gives the text colour that reads on it (black on
 * a light one, white on a dark one).
 */
public class ColorState {
    public final MutableLiveData<Integer> color = new MutableLiveData<>();
}
