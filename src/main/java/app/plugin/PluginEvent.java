/*
 * Two states of a traced plugin handler, stored in PluginTraceElement.event.
 */
package app.plugin;

public enum PluginEvent {
	STARTED,
	FINISHED,
	;

	private PluginEvent() {}
}
