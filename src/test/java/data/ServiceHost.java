package data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part for services: Robolectric only records startService, so pump() hands each
 * recorded intent to its service (created on its first intent) and destroys a service that stopped
 * itself, as Android would.
 */
public final class ServiceHost {
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private int startId;

    /** Delivers the intents started so far (and those their handling starts), running the main looper. */
    public void pump() throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            if (!deliver()) {
                return;
            }
        }
    }

    /** Delivers the intents started so far without running the main looper; false when there were none. */
    public boolean deliver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean delivered = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            reap();
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                controller = Robolectric.buildService(cls, intent).create();
                running.put(name, controller);
            }
            // called directly: the controller's startCommand would also run the main looper
            controller.get().onStartCommand(intent, 0, ++startId);
            delivered = true;
        }
        reap();
        return delivered;
    }

    /** The running service of cls, or null. */
    public <T extends Service> T service(Class<T> cls) {
        reap();
        ServiceController<? extends Service> controller = running.get(cls.getName());
        return controller == null ? null : cls.cast(controller.get());
    }

    /** Destroys every service still running. */
    public void stopAll() {
        for (ServiceController<? extends Service> controller : running.values()) {
            controller.destroy();
        }
        running.clear();
    }

    private void reap() {
        running.values().removeIf(controller -> {
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                controller.destroy();
                return true;
            }
            return false;
        });
    }
}
