package base

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Base of the offline model install services: a started, not bound, service with a lifecycle (so
 * installs run in lifecycleScope and stop with the service) that goes to the foreground as soon
 * as it is started.
 */
abstract class ModelInstallTask : Service(), LifecycleOwner {

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    /**
     * The id of the latest start. An install started by an earlier start ends the service with
     * this one, since stopSelfResult ignores an older id.
     */
    @Volatile
    protected var lastStartId: Int = 0

    /** Shows the service's ongoing notification with startForeground. */
    abstract fun startForegroundNotification()

    override fun onCreate() {
        super.onCreate()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * Starts the foreground notification on every start, as a foreground service start requires.
     * A start without an intent (a restart after the process died) has nothing to do: the service
     * stops and START_NOT_STICKY tells the subclass to go no further.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lastStartId = startId
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        startForegroundNotification()
        if (intent == null) {
            stopSelfResult(startId)
            return START_NOT_STICKY
        }
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cancels lifecycleScope, and with it any running install.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }
}
