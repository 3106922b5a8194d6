/*
 * Holds a run of text on one page: its text, page index, character range and at least one bounding
 * rectangle. create checks the page index, then reads the text and rectangles for a range from a
 * TextDocument. compareByPosition defines the sort order that compareTo uses.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.lf;
import com.pspdfkit.internal.v;
import com.pspdfkit.internal.va;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class TextBlock implements Comparable {
	private String text;
	public final int pageIndex;
	public final Range range;
	public final List<RectF> pageRects;
	private TextBlockExtra extra;

	public TextBlock(String text, int pageIndex, Range range, List<RectF> pageRects, TextBlockExtra extra) {
		if (pageRects.size() == 0) {
			throw new IllegalArgumentException("Provided pageRects list is empty. Cant't create a TextBlock without at least one rect.");
		} else {
			this.text = text;
			this.pageIndex = pageIndex;
			this.range = range;
			// This is an unmodifiable view, not a copy, so later changes to the caller's list
			// still show through.
			this.pageRects = Collections.unmodifiableList(pageRects);
			this.extra = extra;
		}
	}

	public static TextBlock create(TextDocument document, int pageIndex, Range range) {
		ik.a(document, "document");
		ik.a(range, "range");
		// Page indexes are compared against getPageCount as zero-based values: pageIndex 5 in a
		// five-page document is rejected.
		if (pageIndex >= document.getPageCount()) {
			Locale locale = Locale.getDefault();
			Object[] formatArgs = new Object[]{pageIndex, document.getPageCount()};
			String message = String.format(locale, "pageIndex %d exceeds document page count of %d.", formatArgs);
			throw new IllegalArgumentException(message);
		} else {
			List<RectF> rects = document
					.getPageTextRects(pageIndex, range.getStartPosition(), range.getLength(), true);
			String text = document.getPageText(pageIndex, range.getStartPosition(), range.getLength());
			return new TextBlock(text, pageIndex, range, rects, null);
		}
	}

	@Override
	public final int compareTo(Object other) {
		// Throws ClassCastException if compared with anything other than a TextBlock.
		return this.compareByPosition((TextBlock) other);
	}

	@Override
	public final String toString() {
		return va.a(v.a("TextBlock{text='"), this.text, '\'', ", pageIndex=").append(this.pageIndex)
				.append(", range=").append(this.range).append(", pageRects=")
				.append(this.pageRects).append('}').toString();
	}

	public final int compareByPosition(TextBlock other) {
		int targetPage = other.pageIndex;
		int currentPage = this.pageIndex;
		// Page order comes first: page 2 against page 5 returns -3, so the block on page 2 sorts
		// earlier whatever its position.
		if (targetPage != currentPage) {
			return currentPage - targetPage;
		}
		if (this.extra == null && other.extra == null) {
			int thisStart = this.range.getStartPosition();
			int otherStart = other.range.getStartPosition();
			return thisStart - otherStart;
		}
		RectF thisFirst = lf.a(this.pageRects);
		RectF otherFirst = lf.a(other.pageRects);
		// When either block has extra data, the rectangles decide. If this vertical test holds,
		// the result is other.top minus this.top. For example, tops of 100 and 80 with bottoms of
		// 90 and 70 give 80 - 100 = -20. Otherwise the left edges decide.
		if (otherFirst.bottom > thisFirst.top || thisFirst.bottom > otherFirst.top) {
			int verticalDiff = (int) (otherFirst.top - thisFirst.top);
			return verticalDiff;
		}
		// The cast truncates the difference, so left edges less than one unit apart compare as
		// equal.
		int horizontalDiff = (int) (thisFirst.left - otherFirst.left);
		return horizontalDiff;
	}
}
