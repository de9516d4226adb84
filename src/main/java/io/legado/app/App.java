package io.legado.app;

import android.app.Application;
import android.content.Context;
import activity.ActivityStack;
import splitties.init.AppCtxKt;

/**
 * The app's Application: the context that the code reaches through App.context() and splitties' appCtx;
 * it keeps the open screens in ActivityStack.
 */
public class App extends Application {
    private static App instance;

    public static Context context() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppCtxKt.injectAsAppCtx(this);
        registerActivityLifecycleCallbacks(ActivityStack.INSTANCE);
    }
}
