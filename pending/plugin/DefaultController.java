/*
 * Implements Controller as a no-op: every lifecycle callback does nothing, the default state is
 * the shared NoopHandler, the configuration is one static Config, and no plugins are returned.
 */
package plugin;

import android.os.Bundle;

import config.Config;

import extension.Plugin;

import functions.ConfigSource;

import publish.Publisher;

import state.StateHandler;

import text.TextContent;
import text.TextPosition;

public class DefaultController implements Controller {
    /**
     * Built once when the class loads, from a null ConfigSource, and returned to every caller of
     * getConfig on every instance.
     */
    public final static Config CONFIG = new Config((ConfigSource) null);

    @Override
    public void init(TextContent mainDispatcher, TextPosition model, Publisher mainView, Bundle savedInstanceState) {
        // empty
    }

    @Override
    public final void attach(TextContent mainDispatcher) {
        // empty
    }

    @Override
    public void onResume() {
        // empty
    }

    /**
     * attach, onStart and onPause are final, so subclasses can change only init, onResume, destroy
     * and the three getters.
     */
    @Override
    public final void onStart() {
        // empty
    }

    @Override
    public final void onPause() {
        // empty
    }

    @Override
    public void destroy() {
        // empty
    }

    @Override
    public StateHandler getDefaultState() {
        return NoopHandler.INSTANCE;
    }

    @Override
    public Config getConfig() {
        return CONFIG;
    }

    @Override
    public Plugin[] getPlugins() {
        // A new zero-length array on each call.
        return new Plugin[0];
    }
}
