/*
 * Declares the callbacks a plugin controller receives (init with text content, a position, a
 * publisher and a saved Bundle, then attach, start, resume, pause and destroy), plus getters for
 * its default state handler, its configuration and its plugins.
 */
package plugin;

import android.os.Bundle;

import config.Config;

import extension.Plugin;

import publish.Publisher;

import state.StateHandler;

import text.TextContent;
import text.TextPosition;

public interface Controller {
    void init(TextContent mainDispatcher, TextPosition model, Publisher mainView, Bundle savedInstanceState);

    void attach(TextContent mainDispatcher);

    StateHandler getDefaultState();

    void onStart();

    void onResume();

    void onPause();

    void destroy();

    Config getConfig();

    Plugin[] getPlugins();
}
