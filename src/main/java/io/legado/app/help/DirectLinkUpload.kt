package io.legado.app.help

/**
 * Uploads to a direct-link file host. Only its rule type is in the build yet, stored as JSON
 * (read through DirectLinkRuleTypeToken).
 */
object DirectLinkUpload {
    class Rule
}
