package io.legado.app.data.entities

import io.legado.app.model.analyzeRule.AnalyzeRule
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A dictionary lookup rule (table dict_rules, keyed by name): the url to fetch and the rule that
 * shows the answer.
 */
data class DictRule(
    var name: String = "",
    var urlRule: String = "",
    var showRule: String = "",
    var enabled: Boolean = true,
    var sortNumber: Int = 0
) {
    /**
     * A button of the rule's answer was clicked: its script js runs on the engine with key (the
     * word looked up) and java (the rule helper) bound.
     */
    fun buttonClick(js: String, word: String) {
        AnalyzeRule.runJs(js, mapOf("java" to AnalyzeRule(), "key" to word), null, EmptyCoroutineContext)
    }
}
