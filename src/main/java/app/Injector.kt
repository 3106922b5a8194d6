package app

import kotlinx.coroutines.flow.first
import o.ServiceLocator

/** What the activation presenters are handed by default. */
object Injector {

    /** The brand code typed on the universal login page, while the app keeps it. */
    private val typedBrandCode = object : BrandCodeSource {
        @Volatile
        var code: String = ""

        override fun hasBrandCode() = code.isNotEmpty()

        override fun brandCode() = code
    }

    @JvmStatic
    fun brandCodeSource(): BrandCodeSource = typedBrandCode

    /** Keeps the brand code that the server accepted on the rebranding dialog. */
    @JvmStatic
    fun applyBrandCode(code: String) {
        typedBrandCode.code = code
    }

    /** The activation codes of the events stored on the device. */
    @JvmStatic
    suspend fun allAcceptedIds(): Set<String> =
        ServiceLocator.eventRepository().events().first().mapNotNull { it.actCode }.toSet()
}
