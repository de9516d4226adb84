/*
 * Fetches the URL with the shared HTTP client and passes the whole response body to the view
 * model.
 */
package ui

import http.HttpClientHolder as HttpClients
import http.HttpExecutor as HttpRequests

suspend fun download(url: String, vm: ImportViewModel) {
    val client = HttpClients.get()

    val response = HttpRequests.execute(client, 0) { url(url) }

    val bytes = response.body!!.bytes()
    vm.saveBytes(bytes)
}
