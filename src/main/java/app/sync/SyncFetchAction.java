package app.sync;

import remote.AppWebDav;
import remote.RemoteBookManager;

import kotlin.jvm.functions.Function2;

/**
 * The remote sync screen's fetch, run in a session of SyncRemoteViewModel (SuspendTaskRunner 28):
 * kind 2 gives the book files in the root of the first WebDav server; without a server it fails.
 */
public final class SyncFetchAction implements Function2<Object, Object, Object> {
    public final SyncRemoteViewModel viewModel;
    public final int kind;

    public SyncFetchAction(SyncRemoteViewModel viewModel, Object completion, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        if (kind != 2) {
            throw new IllegalStateException("SyncFetchAction kind " + kind);
        }
        RemoteBookManager webDav = AppWebDav.INSTANCE.getBookWebDav();
        if (webDav == null) {
            throw new IllegalStateException("no WebDav server");
        }
        try {
            return webDav.getRemoteBookList(webDav.rootUrl);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e.getLocalizedMessage(), e);
        }
    }
}
