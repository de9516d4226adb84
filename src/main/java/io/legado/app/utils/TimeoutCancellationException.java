package io.legado.app.utils;

import java.util.concurrent.CancellationException;

/**
 * A wait that took longer than allowed (read-aloud's timed waits fail with it). kotlinx.coroutines'
 * own exception of that name can't be created outside the library.
 */
public class TimeoutCancellationException extends CancellationException {
    public TimeoutCancellationException(String message) {
        super(message);
    }
}
