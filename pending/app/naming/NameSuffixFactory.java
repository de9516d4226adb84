/*
 * Shared LoggerFactory instance that answers every create call with a new TaggedLogger built from
 * the given name and the constant 13.
 */
package app.naming;

import app.camera.TaggedLogger;
import app.logging.Logger;
import app.logging.LoggerFactory;

public final class NameSuffixFactory implements LoggerFactory {

    public static final NameSuffixFactory INSTANCE = new NameSuffixFactory();

    @Override
    public Logger create(String name) {
        return new TaggedLogger(name, 13);
    }
}
