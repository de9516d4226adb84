/*
 * Gives out one java.util.logging Logger, looked up on first use and cached in a volatile field
 * under double-checked locking on the lock object.
 */
package app.future;

import java.util.logging.Logger;

/**
 * 懒加载日志代理类
 */
public final class LazyLogger {

    public final Object lock = new Object();

    public volatile Logger logger;

    public final String loggerName;

    public LazyLogger() {
        // The logger is named after TxtTocRuleAdapter, not after this class.
        this.loggerName = TxtTocRuleAdapter.class.getName();
    }

    public final Logger getLogger() {
        // Double check
        Logger result = logger;
        if (result != null) {
            return result;
        }
        synchronized (lock) {
            if (logger == null) {
                Logger temp = Logger.getLogger(loggerName);
                logger = temp;
                return temp;
            } else {
                return logger;
            }
        }
    }
}
