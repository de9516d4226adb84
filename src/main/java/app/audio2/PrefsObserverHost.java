package app.audio2;

import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;

import app.book.coroutine.PrefsLifecycleObserver;

/** A screen whose preference listeners follow its lifecycle (see PrefsLifecycleObserver). */
public final class PrefsObserverHost {
    public final LifecycleOwner owner;

    public PrefsObserverHost(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** The listener sees the changes of prefs while the owner is resumed, until it is destroyed. */
    public void observe(SharedPreferences prefs, PrefsChangeListener listener) {
        owner.getLifecycle().addObserver(new PrefsLifecycleObserver(prefs, listener, this));
    }
}
