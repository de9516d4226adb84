package app.action;

import sc.j_2;

import zc.b_2;

/**
 * A named subclass fixes j_2 in its class file, where getGenericSuperclass reads it.
 */
public final class ActionTypeToken extends b_2<j_2> {
}
