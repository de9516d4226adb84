package io.legado.app.data.entities;

import java.util.Map;

import zc.b_2;

/**
 * Subclassing keeps Map<String, String> as a generic superclass that can be read at runtime.
 */
public final class BaseSource$getLoginHeaderMap$$inlined$fromJsonObject$1 extends b_2<Map<String, ? extends String>> {
}
