package providers;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Makes a value on first use (a lazy's initializer), chosen by kind. 15: the scope the web view
 * pool's cleanup runs in (webview.WebViewPool.initScope), on the main thread, as the pooled views
 * are destroyed there. Another kind throws IllegalStateException.
 */
public final class SafeResolver implements Function0<Object> {
    public final int kind;

    public SafeResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 15:
                return CoroutineScopeKt.MainScope();
            default:
                throw new IllegalStateException("SafeResolver kind " + kind);
        }
    }
}
