package app.autotask;

import io.legado.app.data.entities.AutoTaskRule;

/**
 * Typed subclass of zc.b_2 for AutoTaskRule, with nothing added.
 */
public final class AutoTaskRuleHolder extends zc.b_2<AutoTaskRule> {
}
