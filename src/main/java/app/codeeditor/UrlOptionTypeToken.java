/*
 * Gson type token that lets Gson deserialize AnalyzeUrl.UrlOption.
 */
package app.codeeditor;

import io.legado.app.model.analyzeRule.AnalyzeUrl;

import com.google.gson.reflect.TypeToken;

public final class UrlOptionTypeToken extends TypeToken<AnalyzeUrl.UrlOption> {
}
