package common

/** How the app lays its screens out on this device. */
object AppPreferences {

    /** The blocks screen places half-width blocks in two columns on tablets, one under another elsewhere. */
    fun isTwoColumnLayoutEnabled(): Boolean = AppConfig.getInstance().isTablet()
}
