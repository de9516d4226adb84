package app.plugin;

import lang.NotificationFactory;

import keys.PermissionHelper;

import coroutines.ContextElement;

import text.Strings;

/**
 * Context element carrying one plugin name; every instance passes the shared descriptor to its
 * superclass.
 */
public final class PluginName extends ContextElement {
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
		if (!NotificationFactory.areEqual(name, that.name)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		// Requires a non-null name, or this throws NullPointerException.
		return name.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("PluginName(");
		return Strings.appendAndClose(sb, name, ')');
	}
}
