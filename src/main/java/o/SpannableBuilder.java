/*
 * Gathers text in a StringBuilder and keeps its spans apart as SpanRecords in a deque, so text and
 * spans can be added separately and turned into Android spanned text later. Appending spanned text
 * records its spans shifted by the current length, and setSpan adds spans over text already
 * present. New records are pushed onto the head, so subSequence reverses the deque or walks it
 * backwards to apply the oldest span first. cutFrom takes off a tail with the spans inside it and
 * marks the result so that appending it again reads its spans last to first.
 */
package o;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

public final class SpannableBuilder
    implements Appendable, CharSequence {
  /**
   * Ignores null spans and empty or out-of-range ranges, such as start 3 with end 3 or an end past
   * the length; array spans are expanded by addSpan.
   */
  public static void setSpan(SpannableBuilder builder, Object what, int start, int end) {
    if (what != null) {
      int len = builder.length();
      if (end <= start || start < 0 || end > len) return;
      addSpan(builder, what, start, end);
    }
  }

  /**
   * Holds the characters; spans are tracked in spans and are not shifted when this is edited
   * directly.
   */
  public final StringBuilder builder;
  /**
   * Newest record first, because records are pushed onto the head.
   */
  final Deque<SpanRecord> spans = new ArrayDeque<SpanRecord>(8);

  private SpannableBuilder(CharSequence text) {
    this.builder = new StringBuilder(text);
    addSpans(0, text);
  }

  public SpannableBuilder() {
    this("");
  }

  @Override public int length() {
    return builder.length();
  }

  @Override public char charAt(int index) {
    return builder.charAt(index);
  }

  /**
   * Works like a substring of the builder, but the spans that overlap the range are carried
   * over into the returned sequence.
   */
  @Override public CharSequence subSequence(final int start, final int end) {
    final int len = length();
    // An invalid range carries no spans, the full range takes the whole deque reversed, and any
    // other range collects only the overlapping spans.
    final List<SpanRecord> subSpans =
        (end <= start || start < 0 || end > len) ?
            Collections.<SpanRecord>emptyList() :
            (start == 0 && len == end) ? copyOfSpansInReverseOrder() : carriedOverSpans(start, end);
    // With no spans, a plain subsequence of the StringBuilder is returned.
    return subSpans.isEmpty() ? builder.subSequence(start, end) :
            applySpans(builder.subSequence(start, end), subSpans, start, end);
  }

  /**
   * Moves the text from the given offset to the end, together with the spans lying inside that
   * range, out of the builder into a new CharSequence.
   *
   * @param start The start offset of the sub sequence.
   */
  public CharSequence cutFrom(int start) {
    int len = length();
    // SpanStringBuilder marks the result, so that addSpans reads its spans in reverse when it is
    // appended again.
    SpannableStringBuilder ssb = new SpanStringBuilder(builder.subSequence(start, len));
    for (Iterator<SpanRecord> iterator = spans.iterator(); iterator.hasNext(); ) {
      SpanRecord spanRecord = iterator.next();
      if (spanRecord == null) break;
      if (spanRecord.start >= start && spanRecord.end <= len) {
        // Only spans lying entirely past start move. Their flags become
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and their offsets are rebased to the cut text.
        ssb.setSpan(spanRecord.span, spanRecord.start - start, spanRecord.end - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        iterator.remove();
      }
    }
    // Takes the moved text out of the builder after its spans have been copied.
    builder.replace(start, len, "");
    return ssb;
  }

  @Override public String toString() {
    return builder.toString();
  }

  private static CharSequence applySpans(final CharSequence text,
      final List<SpanRecord> spanRecords, final int subStart, final int subEnd) {
    final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
    final int sub = ssb.length();
    for (SpanRecord spanRecord: spanRecords) {
      // Offsets are rebased to the subsequence and clipped to it: a span over 2..10 taken from
      // 5..8 becomes 0..3.
      final int start = Math.max(0, spanRecord.start - subStart);
      final int end = Math.min(sub, spanRecord.end - subStart);
      ssb.setSpan(spanRecord.span, start, end, spanRecord.flags);
    }
    return ssb;
  }

  private List<SpanRecord> carriedOverSpans(int subStart, int subEnd) {
    List<SpanRecord> subSpans = new ArrayList<SpanRecord>(0);
    // Walks from the tail, oldest first, keeping spans that start inside the range, end inside it,
    // or cover it whole; a span that only touches an edge is left out.
    for (Iterator<SpanRecord> iterator = spans.descendingIterator(); iterator.hasNext(); ) {
      SpanRecord spanRecord = iterator.next();
      if ((spanRecord.start >= subStart && spanRecord.start < subEnd)
          || (spanRecord.end <= subEnd && spanRecord.end > subStart)
          || (spanRecord.start < subStart && spanRecord.end > subEnd)) {
        subSpans.add(spanRecord);
      }
    }
    return Collections.unmodifiableList(subSpans);
  }

  private List<SpanRecord> copyOfSpansInReverseOrder() {
    // Reversing the newest-first deque puts the oldest span first.
    List<SpanRecord> copyOfSpans = new ArrayList<SpanRecord>(spans);
    Collections.reverse(copyOfSpans);
    return copyOfSpans;
  }

  public void addSpans(int start, CharSequence text) {
    if (!(text instanceof Spanned)) return;
    Spanned spanned = (Spanned) text;
    // For SpanStringBuilder input the spans are read last to first, so its first span is pushed
    // last.
    boolean reversed = spanned instanceof SpanStringBuilder;
    Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
    int len = spans != null ? spans.length : 0;
    if (reversed && len > 0) {
      for (int i = len; --i >= 0;) {
        Object span = spans[i];
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);
        int spanFlags = spanned.getSpanFlags(span);
        // Offsets are shifted by start, the position of the text in the builder.
        this.spans.push(new SpanRecord(span, spanStart + start, spanEnd + start, spanFlags));
      }
    } else {
      for (int i = 0; i < len; i++) {
        Object span = spans[i];
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);
        int spanFlags = spanned.getSpanFlags(span);
        this.spans.push(new SpanRecord(span, spanStart + start, spanEnd + start, spanFlags));
      }
    }
  }

  static void addSpan(SpannableBuilder builder, Object what, int start, int end) {
    if (what == null) return;
    // Arrays are flattened, so each element becomes its own span over the same range and null
    // elements are skipped.
    if (what.getClass().isArray()) {
      for (Object span: (Object[]) what) {
        addSpan(builder, span, start, end);
      }
      return;
    }
    // No range check here; setSpan does that before calling.
    builder.spans.push(new SpanRecord(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
  }

  @Override public Appendable append(char c) throws IOException {
    builder.append(c);
    return this;
  }

  @Override public Appendable append(CharSequence csq) throws IOException {
    // Spans are recorded before the text is appended, so length() still gives the offset where the
    // text will start.
    addSpans(length(), csq);
    builder.append(csq);
    return this;
  }

  @Override public Appendable append(CharSequence csq, int start, int end) throws IOException {
    // Only the slice's spans, rebased to the slice, are recorded.
    CharSequence subSequence = csq.subSequence(start, end);
    addSpans(length(), subSequence);
    builder.append(subSequence);
    return this;
  }

  public static final class SpanRecord {
    public final Object span;
    public int start;
    public int end;
    public final int flags;

    SpanRecord(Object span, int start, int end, int flags) {
      this.span = span;
      this.start = start;
      this.end = end;
      this.flags = flags;
    }
  }

  /**
   * Marks spanned text whose spans {@link SpannableBuilder#addSpans(int, CharSequence)} reads
   * from last to first.
   */
  static final class SpanStringBuilder
      extends SpannableStringBuilder {
    SpanStringBuilder(CharSequence text) {
      super(text);
    }
  }
}
