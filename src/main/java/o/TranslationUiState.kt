package o

/**
 * UI state holding a URL.
 *
 * @property url The URL, if any
 */
class TranslationUiState(
    @JvmField val url: String?,
) {
    /**
     * Equal by url alone. Two states with a null url are equal, and hashCode gives 0 for them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TranslationUiState) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int = url?.hashCode() ?: 0

    override fun toString(): String = "TranslationUiState(url=$url)"
}
