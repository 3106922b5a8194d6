/*
 * A character span that sets underline and strikethrough on each drawn paint from fixed flags;
 * false clears them.
 */
package o

import android.text.TextPaint
import android.text.style.CharacterStyle

class TextDecorationStyle(
    private val underlineText: Boolean,
    private val strikethroughText: Boolean
) : CharacterStyle() {
    override fun updateDrawState(paint: TextPaint) {
        paint.isUnderlineText = underlineText
        paint.isStrikeThruText = strikethroughText
    }
}
