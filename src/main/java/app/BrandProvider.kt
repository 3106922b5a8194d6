package app

import o.MainApplication

/** The app's own branding (its R.string.branding), the brand code of every request by default. */
class BrandProvider private constructor() {

    fun value(): String = MainApplication.instance.getBranding()

    companion object {
        private val instance = BrandProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
