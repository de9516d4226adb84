package epub

import java.io.InputStream

/** Opens the stream of a resource of an EPUB book by its name. */
interface ResourceStreamProvider {
    fun openStream(resourceName: String): InputStream
}
