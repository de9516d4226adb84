package app.reader2;

import databinding.ActivityBookReadBinding;

/** The screen ReadBookController shows its book on (ReadBookActivity): its views. */
public interface ReadBookCallback {
    ActivityBookReadBinding getBinding();
}
