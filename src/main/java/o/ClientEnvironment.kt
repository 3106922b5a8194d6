package o

import android.os.Build
import shared.BuildInfo

/** What the app's HTTP requests tell the servers about where they come from. */
class ClientEnvironment private constructor(private val versionName: String) {

    /** "<branding>/<version> (Android <release>; <device model>)". */
    fun userAgent(): String =
        "${MainApplication.get().branding}/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    companion object {
        @JvmStatic
        fun current(): ClientEnvironment = ClientEnvironment(BuildInfo.instance.versionName)
    }
}
