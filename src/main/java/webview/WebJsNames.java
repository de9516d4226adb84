/*
 * Static readers of the lazy delegates in WebJsExtensions; each getter forces its value on first
 * use and returns the cached value after that. WebViewPool.recycle uses the four name getters to
 * remove the JavaScript interfaces a view was given.
 */
package webview;

import io.legado.app.help.webView.WebJsExtensions;

import java.util.List;

/**
 * 读取 WebJsExtensions 中延迟初始化的 JS 相关名称
 */
public final class WebJsNames {
    /**
     * The index into a–z comes from Random.Default.nextInt(26), so it falls in 0..25.
     */
    public static final char randomLetter(final WebJsNames this_) {
        final String letters = "abcdefghijklmnopqrstuvwxyz";
        // nextInt(bound) excludes the bound, so every letter is reachable and no index overruns
        // the string.
        return letters.charAt(kotlin.random.Random.Default.nextInt(letters.length()));
    }
    public static String getJsUrl() {
        return (String) WebJsExtensions.JS_URL$delegate.getValue();
    }
    public static String getNameBasic() {
        return (String) WebJsExtensions.nameBasic$delegate.getValue();
    }
    public static String getNameCache() {
        return (String) WebJsExtensions.nameCache$delegate.getValue();
    }
    public static String getNameJava() {
        return (String) WebJsExtensions.nameJava$delegate.getValue();
    }
    public static String getNameSource() {
        return (String) WebJsExtensions.nameSource$delegate.getValue();
    }
    public static List getUuid() {
        return (List) WebJsExtensions.uuid$delegate.getValue();
    }
    public static List getUuid2() {
        return (List) WebJsExtensions.uuid2$delegate.getValue();
    }
}
