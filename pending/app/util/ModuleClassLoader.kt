/*
 * Holds a class loader, module name, context and holder, so load() can call loadModule later with
 * the holder's config.
 */
package app.util

import app.engine.JSContext
import app.modules.loadModule

class ModuleClassLoader(
    private val loader: ClassLoader,
    private val moduleName: String,
    private val context: JSContext,
    private val holder: ModuleHolder
) {
    suspend fun load() {
        loadModule(loader, moduleName, context, holder.config)
    }
}
