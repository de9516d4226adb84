package app.sync;

import java.util.List;

/**
 * Backup servers as the app reads them.
 */
public interface ServerDataAccess {
    List getAllServers();
}
