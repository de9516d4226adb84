package io.legado.app.help.webView;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import webview.WebJsNames;

/**
 * The names a web view's JS bridges are added under (webview.WebJsNames reads them). They are made
 * of random letters once per run, so a page cannot know them in advance: uuid holds the four
 * bridge names (basic, java, source, cache), uuid2 the parts of JS_URL, an address on the reserved
 * .invalid domain that no site serves.
 */
public final class WebJsExtensions {
    public static final Companion Companion = new Companion();

    public static final Lazy uuid$delegate = LazyKt.lazy(() -> randomNames(4));
    public static final Lazy uuid2$delegate = LazyKt.lazy(() -> randomNames(2));
    public static final Lazy nameBasic$delegate = LazyKt.lazy(() -> ((List) uuid$delegate.getValue()).get(0));
    public static final Lazy nameJava$delegate = LazyKt.lazy(() -> ((List) uuid$delegate.getValue()).get(1));
    public static final Lazy nameSource$delegate = LazyKt.lazy(() -> ((List) uuid$delegate.getValue()).get(2));
    public static final Lazy nameCache$delegate = LazyKt.lazy(() -> ((List) uuid$delegate.getValue()).get(3));
    public static final Lazy JS_URL$delegate = LazyKt.lazy(() -> {
        List parts = (List) uuid2$delegate.getValue();
        return "https://" + parts.get(0) + ".invalid/" + parts.get(1) + ".js";
    });

    private WebJsExtensions() {
    }

    /**
     * The script a web page client runs at each page start: it adds a script element loading
     * JS_URL, whose answer the app's web views give themselves (no site serves that address).
     */
    public static String getInjectionString() {
        return "(function(){var s=document.createElement('script');s.src='" + JS_URL$delegate.getValue()
                + "';(document.head||document.documentElement).appendChild(s);})();";
    }

    // count names of 12 random letters a-z, all different
    private static List<String> randomNames(int count) {
        List<String> names = new ArrayList<>();
        while (names.size() < count) {
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                name.append(WebJsNames.randomLetter(null));
            }
            if (!names.contains(name.toString())) {
                names.add(name.toString());
            }
        }
        return names;
    }

    /** The names' holder as Kotlin callers reach it; the names are the static fields above. */
    public static final class Companion {
        private Companion() {
        }
    }
}
