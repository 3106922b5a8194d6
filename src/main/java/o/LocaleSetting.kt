package o

import app.DeviceUtils

/** The locale that the app runs under. */
class LocaleSetting {

    /** Its language tag, e.g. "en-US". */
    fun value(): String = DeviceUtils.getLocale().toLanguageTag()
}
