package o

internal suspend fun SessionRequester.requestRumSession(
        endpoint: String,
        headers: Map<String, String>,
        loadFromCacheOnFailure: Boolean
) {
    try {
        // The request parameters are left at their default
        sendRequest("GET", endpoint, headers = headers, cache = loadFromCacheOnFailure)
    } catch (e: Exception) {
        // Failures are logged and swallowed; callers never see the exception.
        FieldLogger.log(e)
    }
}
