package shared

import app.DeviceUtils
import java.util.Locale

/** The device's locale, language and platform, as the app reports them to its pages. */
object SystemInfo {

    @JvmStatic
    fun currentLocale(): Locale = DeviceUtils.getLocale()

    @JvmStatic
    fun languageCode(): String = DeviceUtils.getLanguage()

    @JvmStatic
    fun platformName(): String = DeviceUtils.getPlatformName()
}
