package io.legado.app.data.entities

/**
 * A book as replace rules see it. A rule applies when its scope is blank or names the book or its
 * source (comma-separated entries), and its excludeScope names neither.
 */
data class ReplaceBook(val name: String, val origin: String?) {
    fun inScope(rule: ReplaceRule): Boolean {
        val scope = rule.scope
        val included = scope.isNullOrBlank() || names(scope).any { it == name || it == origin }
        return included && names(rule.excludeScope).none { it == name || it == origin }
    }

    private fun names(scope: String?): List<String> =
        scope?.split(',', ';', '\n')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
}
