/*
 * Wraps SpannableString so that spans added through setSpan are also recorded with their start and
 * end. collectUrlSpans then returns the URL spans as LinkInfo entries, in the order they were set.
 */
package o

import android.text.SpannableString
import android.text.style.URLSpan
import java.util.ArrayList

class TrackingSpannableString(text: CharSequence) : SpannableString(text) {

    private val spanRecords: MutableList<SpanRecord> = ArrayList()

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        // Removes every record for this span, including duplicates left when the same span was set
        // more than once.
        spanRecords.removeAll { it.span == what }
    }

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)
        spanRecords.add(SpanRecord(what, start, end))
    }

    inner class SpanRecord(val span: Any?, val start: Int, val end: Int)

    companion object {

        internal fun collectUrlSpans(text: TrackingSpannableString): List<LinkInfo> {
            return text.spanRecords
                .filter { it.span is URLSpan }
                .map { LinkInfo((it.span as URLSpan).url, it.start, it.end) }
        }
    }
}
