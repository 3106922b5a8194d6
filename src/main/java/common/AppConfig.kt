package common

import o.MainApplication

/** The device's and the app's setup as the screens lay themselves out by it. */
class AppConfig private constructor() {

    /** A tablet: the device's smallest screen side is 600 dp or more. */
    fun isTablet(): Boolean = MainApplication.appContext().resources.configuration.smallestScreenWidthDp >= 600

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = instance
    }
}
