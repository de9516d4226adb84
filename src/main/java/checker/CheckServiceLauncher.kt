package checker

import android.content.Context
import io.legado.app.data.entities.BookSource
import io.legado.app.service.CheckSourceService

/** Starts and stops the source check service for a tool's check. */
object CheckServiceLauncher {
    /** Starts checking sources under taskId; returns the key of the check's notification. */
    @JvmStatic
    fun start(context: Context, sources: List<BookSource>, taskId: Long): String {
        CheckSourceService.start(context, sources.map { it.bookSourceUrl }, taskId)
        return CheckSourceService.notificationKey(taskId)
    }

    /** Stops the check taskId when it is the one running. */
    @JvmStatic
    fun stop(context: Context, taskId: Long) {
        if (CheckTaskRegistry.isRunning(taskId)) CheckSourceService.stop(context)
    }
}
