package app.util;

/**
 * A key telling one controller apart from another; each lazy value app.bottombar.LazyValueFactory
 * 20 makes a new one, equal only to itself.
 */
public final class ControllerKey {
}
