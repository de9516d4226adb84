package app.review;

import types.TypeCapture;

/**
 * The concrete argument keeps LegacyReviewRunRequest readable from the generic superclass at run
 * time.
 */
public final class ModelTypeToken extends TypeCapture<LegacyReviewRunRequest> {
}
