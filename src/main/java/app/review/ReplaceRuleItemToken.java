/*
 * Gson TypeToken whose generic superclass keeps ReplaceRule available for parsing.
 */
package app.review;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.ReplaceRule;

public final class ReplaceRuleItemToken extends TypeToken<ReplaceRule> {
}
