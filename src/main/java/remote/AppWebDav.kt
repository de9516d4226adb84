package remote

import data.AppDb
import io.legado.app.data.entities.Server

/** The WebDav the app's books sync with: the first WebDav server entry. */
object AppWebDav {
    /** The first WebDav server entry's books folder, or null when none is set up. */
    @JvmStatic
    val bookWebDav: RemoteBookManager?
        get() = AppDb.get().serverDao.getAllServers()
            .firstNotNullOfOrNull { RemoteBookManager.fromServer(it as Server) }
}
