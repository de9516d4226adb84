package app.autotask;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.AutoTaskRule;

/**
 * Fixes the type parameter of TypeToken to AutoTaskRule and adds no members.
 */
public final class AutoTaskRuleBase extends TypeToken<AutoTaskRule> {
}
