/*
 * Tests the locator's translations against the small localization that setUp installs: nested maps
 * of sections and keys whose leaves are either a plain string or a map from language code to text.
 * Each test picks the device locale through useDeviceLocale. tearDown restores the saved locale,
 * resets the DeviceUtils cache, clears the open event and leaves an empty localization, because
 * the translations object comes from the locator and not from the test.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.InvitationResponse
import com.prirero.android.utils.ObjectMapperFactory
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * The app's translations as the screens reach them through the locator: keys looked up by path in
 * the open event's localization, in the language that the device and the event agree on.
 */
@RunWith(RobolectricTestRunner::class)
class TranslationsTest {

    private val mapper = ObjectMapperFactory.getMapper()
    private val translations = ServiceLocator.translations()
    /**
     * Saved in setUp so that tearDown can put back the locale that other tests run with.
     */
    private lateinit var deviceLocale: Locale

    @Before
    fun setUp() {
        deviceLocale = Locale.getDefault()
        translations.setLocalization(mapOf(
            "general" to mapOf("ok" to mapOf("en" to "OK", "fr" to "D'accord")),
            "static" to mapOf("title" to "Programme"),
            "feed" to mapOf("likes" to mapOf("en" to "%s likes", "fr" to "%s j'aime"))
        ))
    }

    @After
    fun tearDown() {
        Locale.setDefault(deviceLocale)
        DeviceUtils.resetCache()
        ServiceLocator.eventHolder().event = null
        translations.setLocalization(emptyMap())
    }

    private fun useDeviceLocale(locale: Locale) {
        Locale.setDefault(locale)
        DeviceUtils.resetCache()
    }

    @Test
    fun keysAreLookedUpByPathInTheDevicesLanguage() {
        assertSame(translations, ServiceLocator.translations())
        useDeviceLocale(Locale.US)
        assertEquals("OK", translations.translate("general.ok"))
        assertEquals("Programme", translations.translate("static.title"))
        // The English text's single %s takes "3".
        assertEquals("3 likes", translations.translateFormatted("feed.likes", "3"))

        useDeviceLocale(Locale.FRANCE)
        assertEquals("D'accord", translations.translate("general.ok"))
    }

    @Test
    fun eachArgumentFillsItsOwnPlaceholder() {
        useDeviceLocale(Locale.US)
        translations.setLocalization(mapOf("feed" to mapOf("seen" to mapOf("en" to "%s of %s seen"))))
        // Two %s placeholders take 2 and 5 in order, and the arguments are Ints rather than
        // strings.
        assertEquals("2 of 5 seen", translations.translateFormatted("feed.seen", 2, 5))
    }

    @Test
    fun missingKeysAndLanguagesFallBack() {
        useDeviceLocale(Locale.GERMANY)
        assertEquals("a language the texts lack falls back to English", "OK", translations.translate("general.ok"))
        assertEquals("a key that the event lacks reads as the app's own text", "Cancel", translations.translate("general.cancel"))
        // A key that neither the event nor the app holds comes back as the key itself, and a null
        // key comes back as an empty string.
        assertEquals("general.none_such", translations.translate("general.none_such"))
        assertEquals("", translations.translate(null))
    }

    @Test
    fun aMapWithoutTheSectionFallsBackToTheSection() {
        useDeviceLocale(Locale.US)
        // The map that is passed in has only a "feed" section, so "ok" is read from the
        // localization's "general" section, not as "Fine".
        assertEquals("OK", translations.findInSectionOrMap("ok", "general", mapOf("feed" to mapOf("ok" to "Fine"))))
        assertEquals("a section that neither holds leaves the key", "ok", translations.findInSectionOrMap("ok", "none_such", mapOf("feed" to mapOf("ok" to "Fine"))))
    }

    @Test
    fun anEventInOneLanguageShowsItsTextsInThatLanguage() {
        useDeviceLocale(Locale.US)
        val category = mapper.readValue(
            """{"id": "c1", "name": {"en": "Keynotes", "fr": "Plénières"}, "order": 1}""",
            InvitationResponse.Category::class.java
        )
        assertEquals("Keynotes", category.getName())

        // The event's only language is French, so the name's "fr" text is shown although the
        // device stays on US English.
        ServiceLocator.eventHolder().event = PrireRoEvent().apply { languages = listOf("fr") }
        assertEquals("Plénières", category.getName())

        // A name given as a plain string is returned as it stands.
        val plain = mapper.readValue("""{"id": "c2", "name": "Workshops"}""", InvitationResponse.Category::class.java)
        assertEquals("Workshops", plain.getName())
    }
}
