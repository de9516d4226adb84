package app.autotask;

import io.legado.app.data.entities.AutoTaskRule;

/**
 * Fixes the type parameter of zc.b_2 to AutoTaskRule and adds no members.
 */
public final class AutoTaskRuleBase extends zc.b_2<AutoTaskRule> {
}
