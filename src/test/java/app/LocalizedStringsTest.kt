package app

import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The texts that the screens show and check against: a key followed through the server's nested
 * localization to the user's language, formatted with its argument; a key it lacks reads as itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class LocalizedStringsTest {

    @Test
    fun aKeyIsReadInTheDeviceLanguageAndFormatted() {
        val strings = ServiceLocator.translations()
        strings.setLocalization(
            mapOf(
                "app_lock" to mapOf(
                    "error" to mapOf(
                        "password_wrong" to mapOf(
                            "en" to "Wrong password, %d attempts left",
                            "fr" to "Mot de passe incorrect, %d essais restants"
                        ),
                        "password_empty" to "Empty"
                    )
                )
            )
        )

        assertEquals("Mot de passe incorrect, 3 essais restants", strings.translateFormatted("app_lock.error.password_wrong", 3))
        assertEquals("Empty", strings.translate("app_lock.error.password_empty"))
        assertEquals("app_lock.error.unknown", strings.translate("app_lock.error.unknown"))
    }
}
