package notice

import android.app.NotificationManager
import android.content.Context
import io.legado.app.service.CheckSourceService
import splitties.init.appCtx

/** The source check's notification. */
object CheckNotifier {
    /** Removes the notification of the check with this key (none: nothing). */
    @JvmStatic
    fun cancel(taskKey: String?) {
        if (taskKey == null) return
        (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(taskKey, CheckSourceService.NOTIFICATION_ID)
    }
}
