package shared

import o.MainApplication

/** The installed build of the app, read from its package. */
class BuildInfo private constructor(val versionName: String) {

    companion object {
        @JvmStatic
        val instance: BuildInfo by lazy {
            val context = MainApplication.appContext()
            BuildInfo(context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
        }
    }
}
