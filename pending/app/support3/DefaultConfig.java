/*
 * Configuration subclass that passes a dispatcher to its base and exposes one shared parser
 * factory built with argument 6.
 */
package app.support3;

import app.progress.SubtitleParserFactory;

import config.BaseConfig;

public final class DefaultConfig extends BaseConfig {
    public static final SubtitleParserFactory DEFAULT_CONFIG = new SubtitleParserFactory(6);

    public DefaultConfig(Dispatcher initializer) {
        super(initializer);
    }
}
