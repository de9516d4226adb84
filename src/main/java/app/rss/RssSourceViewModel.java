/*
 * View model holding an RssSource and fields for a search key, group, name and URL. launchAction
 * starts a LaunchBlock built from the intent through BaseViewModel.execute. It then stores the
 * given callback, wrapped in a mode-0 CallbackSuspendLambda inside a SessionHolder, in the
 * returned job's cancelHandler field.
 */
package app.rss;

import android.app.Application;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

import app.autotask.LaunchBlock;
import base.BaseViewModel;
import app.session.SessionHolder;
import app.session.SessionJob;

import io.legado.app.data.entities.RssSource;

public final class RssSourceViewModel
extends BaseViewModel {
    public String searchKey;
    public String sourceGroup;
    public String sourceName;
    public String sourceUrl;
    public RssSource rssSource;

    public RssSourceViewModel(Application application) {
        super(application);
        application.getClass();
        System.currentTimeMillis();
    }

    public final void launchAction(Intent intent, Function0 actionCallback) {
        SessionJob job = BaseViewModel.execute(this, null, null, null, new LaunchBlock(this, intent, null, 6), 31);
        // Mode 0 runs the callback with no null check, so actionCallback must not be null when the
        // lambda runs.
        CallbackSuspendLambda callbackLambda = new CallbackSuspendLambda(actionCallback, null, 0);
        job.cancelHandler = new SessionHolder(callbackLambda);
    }
}
