package app

/**
 * Where the backend is. The address is a setting, not part of the code: the system property
 * "prirero.api.url" (or the environment variable PRIRERO_API_URL) names it, so that a run can
 * point the app at any server.
 */
object ApiConfig {
    const val PROPERTY = "prirero.api.url"
    private const val DEFAULT_URL = "http://localhost:8080"

    @JvmStatic
    fun baseUrl(): String =
        (System.getProperty(PROPERTY) ?: System.getenv("PRIRERO_API_URL") ?: DEFAULT_URL).trimEnd('/')
}
