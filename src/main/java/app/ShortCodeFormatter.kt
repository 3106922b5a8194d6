package app

import java.util.Locale

/** An event's short code as the server knows it: without surrounding blanks, in capitals. */
object ShortCodeFormatter {
    @JvmStatic
    fun format(code: String): String = code.trim().uppercase(Locale.ENGLISH)
}
