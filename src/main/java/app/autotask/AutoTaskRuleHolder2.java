package app.autotask;

import com.google.gson.reflect.TypeToken;
import io.legado.app.data.entities.AutoTaskRule;

/**
 * This fixes TypeToken to AutoTaskRule and adds no members of its own.
 */
public final class AutoTaskRuleHolder2 extends TypeToken<AutoTaskRule> {}
