/*
 * A value record of one plugin handler event: which plugin, which handler, and whether it STARTED
 * or FINISHED. Equality and hashing cover all three fields.
 */
package app.plugin;

import delegates.BindingDelegate;

public final class PluginTraceElement {
	public final String pluginName;
	public final String handler;
	public final PluginEvent event;

	public PluginTraceElement(String pluginName, String handler, PluginEvent event) {
		this.pluginName = pluginName;
		this.handler = handler;
		this.event = event;
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof PluginTraceElement) {
				PluginTraceElement that = (PluginTraceElement) o;
				// All three fields must match. pluginName and handler must not be null for this
				// comparison, and enum constants compare by identity.
				if (pluginName.equals(that.pluginName) && handler.equals(that.handler) && event == that.event) return true;
				return false;
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int result = BindingDelegate.mixHash(pluginName.hashCode() * 31, 31, handler);
		return event.hashCode() + result;
	}

	@Override
	public final String toString() {
		// The output looks like PluginTraceElement(pluginName=auth, handler=onCall,
		// event=STARTED).
		StringBuilder sb = new StringBuilder("PluginTraceElement(");
		sb.append("pluginName=").append(pluginName);
		sb.append(", handler=").append(handler);
		sb.append(", event=").append(event);
		sb.append(')');
		return sb.toString();
	}
}
