/*
 * A coroutine context element that carries a plugin name. Every instance uses the static
 * descriptor as its key, and equality, hashing and text depend on name alone.
 */
package app.plugin;

import kotlin.jvm.internal.Intrinsics;

import keys.PermissionHelper;

import kotlin.coroutines.AbstractCoroutineContextElement;

import text.Strings;

public final class PluginName extends AbstractCoroutineContextElement {
	/**
	 * Because every PluginName shares this key, adding a new PluginName to a context replaces the
	 * one already there.
	 */
	public static final PermissionHelper descriptor = new PermissionHelper(28);
	public final String name;

	public PluginName(String name) {
		super(descriptor);
		this.name = name;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof PluginName)) return false;
		PluginName that = (PluginName) other;
		if (!Intrinsics.areEqual(name, that.name)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		// name must not be null here, although equals tolerates null through Intrinsics.areEqual.
		return name.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("PluginName(");
		return Strings.appendAndClose(sb, name, ')');
	}
}
