package app

/**
 * Where the app's server is (accounts, invitations, legal texts). The address is a setting, not part
 * of the code: the system property "app.api.baseUrl" (scheme, host and port, no trailing slash);
 * without it, the stand-in server of stubs/server on this machine, at the port given by
 * "app.api.port" (8787 by default, the stand-in's own default).
 */
object ApiConfig {
    const val PROPERTY = "app.api.baseUrl"

    @JvmStatic
    fun baseUrl(): String =
        (System.getProperty(PROPERTY) ?: ("http://localhost:" + System.getProperty("app.api.port", "8787"))).trimEnd('/')

    /** The base URL with a trailing "/", for callers that append a relative path. */
    @JvmStatic
    fun getBaseUrl(): String = baseUrl() + "/"
}
