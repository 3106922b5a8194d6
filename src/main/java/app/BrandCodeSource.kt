package app

/**
 * The brand code that the activation pages report for the user: one typed on the universal login
 * page stands before the app's own branding (BrandProvider).
 */
interface BrandCodeSource {
    fun hasBrandCode(): Boolean
    fun brandCode(): String
}
