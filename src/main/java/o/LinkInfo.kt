package o

/**
 * Keeps the information about URLs that exist in a span.
 */
internal data class LinkInfo(
    /**
     * The URL in the span.
     */
    val url: String,

    /**
     * Starting index of the span, inclusive.
     */
    val start: Int,

    /**
     * Ending index of the span, exclusive.
     */
    val end: Int
)
