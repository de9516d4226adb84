package app.bottombar;

import com.google.gson.reflect.TypeToken;

import io.legado.app.help.DirectLinkUpload;

/**
 * Subclassing keeps the generic type at runtime, so Gson can build DirectLinkUpload.Rule from
 * JSON.
 */
public final class DirectLinkRuleTypeToken extends TypeToken<DirectLinkUpload.Rule> {
}
