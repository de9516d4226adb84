/*
 * Captures the Configuration of the system-wide Resources once, when the class is first used. The
 * getClass() call throws if that configuration is null, so the field is never null.
 */
package app.book.coroutine;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 系统配置缓存 — 缓存系统 Configuration 实例
 */
public abstract class SystemConfig {

    public static final Configuration systemConfiguration;

    static {
        Resources systemResources = Resources.getSystem();
        Configuration config = systemResources.getConfiguration();
        config.getClass();
        systemConfiguration = config;
    }
}
