/*
 * A coroutine context element holding a mutable list of plugin entries under its static descriptor
 * key. Equality and hashing follow the list contents.
 */
package app.plugin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import keys.PermissionHelper;

import kotlin.coroutines.AbstractCoroutineContextElement;

import text.Strings;

import java.util.ArrayList;
import java.util.List;

public final class PluginsTrace extends AbstractCoroutineContextElement {
	public static final PermissionHelper descriptor = new PermissionHelper(29);
	/**
	 * The list can change after construction, so hashCode changes as entries are added. Keep
	 * instances out of hash-based collections while the list changes.
	 */
	public final List plugins = new ArrayList();

	public PluginsTrace() {
		super(descriptor);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof PluginsTrace)) return false;
		PluginsTrace that = (PluginsTrace) other;
		if (!Intrinsics.areEqual(plugins, that.plugins)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		return plugins.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("PluginsTrace(");
		// There is no prefix, postfix or length limit, so two entries a and b print as
		// PluginsTrace(a, b).
		return Strings.appendAndClose(sb, CollectionsKt.joinToString(plugins, ", ", "", "", -1, "...", null), ')');
	}
}
