package app.autotask;

import io.legado.app.data.entities.AutoTaskRule;

/**
 * This fixes zc.b_2 to AutoTaskRule and adds no members of its own.
 */
public final class AutoTaskRuleHolder2 extends zc.b_2<AutoTaskRule> {}
