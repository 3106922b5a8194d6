/*
 * Sends a GET request and discards the response, and any Exception is logged through ErrorLog
 * instead of propagating.
 */
package o

suspend fun requestOrLog(client: RequestClient, url: String, headers: Map<String, String>, isMain: Boolean) {
    try {
        client.request(
            method = "GET",
            url = url,
            headers = headers,
            isMainThread = isMain
        )
    } catch (e: Exception) {
        ErrorLog.log(e)
    }
}
