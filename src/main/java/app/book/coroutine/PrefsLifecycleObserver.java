/*
 * Registers a SharedPreferences change listener on create and on each resume, and unregisters it
 * on each pause and on destroy. On destroy the observer also takes itself off the host owner's
 * lifecycle.
 */
package app.book.coroutine;

import android.content.SharedPreferences;

import app.audio2.PrefsChangeListener;
import app.audio2.PrefsObserverHost;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

// 生命周期观察者，随生命周期注册/注销偏好设置监听。
public final class PrefsLifecycleObserver implements DefaultLifecycleObserver {
    public final PrefsChangeListener listener;
    public final PrefsObserverHost host;
    public final SharedPreferences prefs;

    public PrefsLifecycleObserver(SharedPreferences sharedPreferences, PrefsChangeListener listener, PrefsObserverHost host) {
        this.prefs = sharedPreferences;
        this.listener = listener;
        this.host = host;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        this.prefs.registerOnSharedPreferenceChangeListener(this.listener);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        SharedPreferences sharedPreferences = this.prefs;
        PrefsChangeListener listener = this.listener;
        PrefsObserverHost host = this.host;
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        // Removing itself after destroy stops later callbacks; host.owner must be set here, or
        // this line throws NullPointerException.
        host.owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // Changes made while paused are not delivered to the listener, and SharedPreferences does
        // not replay them on resume.
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.listener);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        this.prefs.registerOnSharedPreferenceChangeListener(this.listener);
    }
}
