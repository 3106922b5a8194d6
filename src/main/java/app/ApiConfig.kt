package app

/**
<<<<<<< HEAD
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
=======
 * Where the app's server is (accounts, invitations, legal texts). The setting is the system property "app.api.baseUrl"
 * (scheme, host and port, no trailing slash); without it, the stand-in server of stubs/server on
 * this machine, at the port given by "app.api.port" (8787 by default, the stand-in's own default).
 */
object ApiConfig {

    fun baseUrl(): String =
        System.getProperty("app.api.baseUrl") ?: ("http://localhost:" + System.getProperty("app.api.port", "8787"))

    /** The base URL with a trailing "/", for callers that append a relative path. */
    fun getBaseUrl(): String = baseUrl() + "/"
>>>>>>> server
}
