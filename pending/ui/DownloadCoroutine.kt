/*
 * Fetches the URL with the shared HTTP client and passes the whole response body to the view
 * model.
 */
package ui

import net.HttpClients
import net.HttpRequests

suspend fun download(url: String, vm: ImportViewModel) {
    val client = HttpClients.client()

    val response = HttpRequests.execute(client) { it.url(url) }

    val bytes = response.bytes()
    vm.saveBytes(bytes)
}
