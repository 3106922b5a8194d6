package o

import com.prirero.android.helpers.CouchTyper

/**
 * Reads the text of a rendered template as the value it spells: a number ("30" is 30), true or
 * false, or else the text itself.
 */
class ValueParser {

    fun parse(text: String): Any = CouchTyper.toNumber(text) ?: when (text.trim()) {
        "true" -> true
        "false" -> false
        else -> text
    }
}
