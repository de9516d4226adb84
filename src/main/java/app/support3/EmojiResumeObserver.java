/*
 * Lifecycle observer that runs one deferred task on the main thread after the first resume and
 * then stops observing. Removing itself in onResume means later resumes schedule nothing.
 */
package app.support3;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

import deferred.DeferredTask;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class EmojiResumeObserver implements DefaultLifecycleObserver {
    public final LifecycleRegistry lifecycle;

    public EmojiResumeObserver(EmojiCompatInitializer initializer, LifecycleRegistry lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // From API level 28 the handler is created asynchronous. Older levels use a plain handler
        // on the main looper.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
        // The task runs 500 milliseconds after resume.
        handler.postDelayed(new DeferredTask(2), 500L);
        this.lifecycle.removeObserver(this);
    }
}
