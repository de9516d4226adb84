package app.action;

import sc.j_2;

import zc.b_2;

/**
 * Declared only so j_2 survives erasure as this class's generic superclass.
 */
public final class CloseTypeToken extends b_2<j_2> {
}
