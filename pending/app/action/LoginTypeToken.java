package app.action;

import sc.j_2;

import zc.b_2;

/**
 * The type argument j_2 is kept in this subclass's signature for run-time lookup.
 */
public final class LoginTypeToken extends b_2<j_2> {
}
