package app.codeeditor;

import io.legado.app.model.analyzeRule.AnalyzeUrl;

import typeinfo.GenericTypeRef;

/**
 * Subclassing records AnalyzeUrl.UrlOption in the generic superclass, where it stays readable at
 * runtime.
 */
public final class UrlOptionTypeToken extends GenericTypeRef<AnalyzeUrl.UrlOption> {
}
