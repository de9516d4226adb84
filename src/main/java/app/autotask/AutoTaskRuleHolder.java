package app.autotask;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.AutoTaskRule;

/**
 * Typed subclass of TypeToken for AutoTaskRule, with nothing added.
 */
public final class AutoTaskRuleHolder extends TypeToken<AutoTaskRule> {
}
