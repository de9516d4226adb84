package io.legado.app.help;

import app.log.AppLog;

/**
 * What a replace rule's script sees as "java": the rule's name, and a log that records a message
 * under it in the app log.
 */
public final class RegexJsExtensions {
    private final String ruleName;

    public RegexJsExtensions(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleName() {
        return ruleName;
    }

    /** Logs msg under the rule's name and returns it. */
    public Object log(Object msg) {
        AppLog.put(ruleName + ": " + msg);
        return msg;
    }
}
