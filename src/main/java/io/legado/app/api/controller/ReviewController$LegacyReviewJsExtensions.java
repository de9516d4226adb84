package io.legado.app.api.controller;

import app.review.LegacyReviewBrowserPage;
import app.review.ReviewContext;
import http.HttpClientHolder;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.help.JsExtensions;
import io.legado.app.help.http.StrResponse;
import java.io.IOException;
import java.io.UncheckedIOException;
import kotlin.jvm.functions.Function1;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What a legacy review script reaches as `java` (ReviewController): the source's requests and log,
 * and openPage, which names the page the review session shows.
 */
public final class ReviewController$LegacyReviewJsExtensions implements JsExtensions {
    public final ReviewContext context;
    /** Takes the page a script opens (the controller keeps it). */
    private final Function1 onPage;

    public ReviewController$LegacyReviewJsExtensions(ReviewContext context, Function1 onPage) {
        this.context = context;
        this.onPage = onPage;
    }

    @Override
    public BaseSource getSource() {
        return context.source;
    }

    @Override
    public String ajax(Object url) {
        return JsExtensions.DefaultImpls.ajax(this, url);
    }

    @Override
    public StrResponse[] ajaxAll(String[] urlList, boolean skipRateLimit) {
        return JsExtensions.DefaultImpls.ajaxAll(this, urlList, skipRateLimit);
    }

    @Override
    public StrResponse[] ajaxAll(String[] urlList) {
        return JsExtensions.DefaultImpls.ajaxAll(this, urlList);
    }

    @Override
    public Object log(Object msg) {
        return JsExtensions.DefaultImpls.log(this, msg);
    }

    /**
     * The review shows url; html is the page's text when the script has it (null: it is read from
     * url), preloadJs runs in the page before its own scripts.
     */
    public void openPage(String url, String html, String preloadJs) {
        onPage.invoke(new LegacyReviewBrowserPage(url, html, preloadJs));
    }

    /**
     * The page with its text: an http(s) url is required; a page without html has it read from the
     * url. Throws IllegalArgumentException for another url, UncheckedIOException when the page
     * cannot be read.
     */
    public static LegacyReviewBrowserPage ensureReady(LegacyReviewBrowserPage page) {
        String url = page.url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            throw new IllegalArgumentException("Not a web page: " + url);
        }
        if (page.html != null) {
            return page;
        }
        try (Response response = HttpClientHolder.get().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + ": " + url);
            }
            return new LegacyReviewBrowserPage(url, body.string(), page.preloadJs);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
