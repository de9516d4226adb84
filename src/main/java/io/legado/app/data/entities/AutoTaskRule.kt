package io.legado.app.data.entities

/**
 * A scheduled script task (table auto_task_rules), with the result of its last run.
 */
data class AutoTaskRule(
    var id: String = "",
    var name: String = "",
    var enable: Boolean = true,
    var cron: String? = null,
    var loginUrl: String? = null,
    var loginUi: String? = null,
    var loginCheckJs: String? = null,
    var comment: String? = null,
    var script: String = "",
    var header: String? = null,
    var jsLib: String? = null,
    var concurrentRate: String? = null,
    var enabledCookieJar: Boolean = false,
    var customOrder: Int = 0,
    var lastRunAt: Long = 0,
    var lastResult: String? = null,
    var lastError: String? = null,
    var lastLog: String? = null
)
