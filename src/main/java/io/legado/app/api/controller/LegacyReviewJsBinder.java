/*
 * Binds review state into a script's variables: given a JsBindings, it puts the extension object
 * under "java", the context's book and chapter under "book" and "chapter", and the result string
 * under "result", then returns Unit.
 */
package io.legado.app.api.controller;

import app.review.ReviewContext;

import script.JsBindings;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LegacyReviewJsBinder implements Function1 {
    public final ReviewController$LegacyReviewJsExtensions jsExtensions;
    public final ReviewContext context;
    public final String result;

    public LegacyReviewJsBinder(ReviewController$LegacyReviewJsExtensions jsExtensions, ReviewContext context, String result) {
        this.jsExtensions = jsExtensions;
        this.context = context;
        this.result = result;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a JsBindings, or the cast throws ClassCastException; each put takes
        // the value first and the variable name second.
        JsBindings bindings = (JsBindings) obj;
        bindings.put(this.jsExtensions, "java");
        bindings.put(this.context.book, "book");
        bindings.put(this.context.chapter, "chapter");
        bindings.put(this.result, "result");
        return Unit.INSTANCE;
    }
}
