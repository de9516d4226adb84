/*
 * Loads a named module through a ModuleHolder by running a ModuleClassLoader inside the holder's
 * load block. On a ReloadingException it logs a warning and passes the context to the caller's
 * fallback.
 */
package app.util

import app.engine.JSContext
import io.ktor.server.engine.internal.ReloadingException

class ModuleFallbackLoader(
    private val moduleLoader: ModuleHolder,
    private val moduleName: String,
    private val fallback: suspend (JSContext) -> Unit
) {
    suspend fun loadModule(context: JSContext, loader: ClassLoader) {
        try {
            moduleLoader.load(moduleName) {
                ModuleClassLoader(loader, moduleName, context, moduleLoader).load()
            }
        } catch (e: ReloadingException) {
            context.environment.log.warn(
                "Failed to load module '$moduleName' by classpath reference, falling back to currently loaded value",
                e
            )
            fallback(context)
        }
    }
}
