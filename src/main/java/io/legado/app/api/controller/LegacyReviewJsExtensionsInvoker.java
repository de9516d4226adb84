/*
 * Adapts ReviewController$LegacyReviewJsExtensions.ensureReady to a one-argument Kotlin function,
 * casting the argument to LegacyReviewBrowserPage and returning ensureReady's result unchanged.
 */
package io.legado.app.api.controller;

import app.review.LegacyReviewBrowserPage;

import kotlin.jvm.functions.Function1;

public final class LegacyReviewJsExtensionsInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        LegacyReviewBrowserPage legacyReviewBrowserPage = (LegacyReviewBrowserPage) obj;
        return ReviewController$LegacyReviewJsExtensions.ensureReady(legacyReviewBrowserPage);
    }
}
