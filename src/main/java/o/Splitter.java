package o;

import com.google.common.base.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Splits on one separator character. Every constructor sets the trimmer to CharMatcher.none(),
 * keeps empty pieces and sets the limit to Integer.MAX_VALUE.
 */
public final class Splitter {

  private final CharMatcher trimmer;
  /**
   * If true, an empty substring (i.e., a 0-length substring between two
   * delimiters) is omitted from the output.
   */
  private final boolean omitEmptyStrings;
  private final Strategy strategy;
  private final int limit;

  private Splitter(Strategy strategy) {
    this(strategy, CharMatcher.none());
  }

  private Splitter(Strategy strategy, CharMatcher trimmer) {
    this.strategy = strategy;
    this.omitEmptyStrings = false;
    this.trimmer = trimmer;
    this.limit = Integer.MAX_VALUE;
  }

  /**
   * Adjacent, leading or trailing separators give empty strings. For example, "a,,b" on ',' gives
   * ["a", "", "b"] and "a," gives ["a", ""].
   */
  public static Splitter on(char separator) {
    CharMatcher matcher = CharMatcher.is(separator);

    return new Splitter(new SplitterStrategy(matcher));
  }

  /**
   * Splits {@code sequence} into string components and returns them as an
   * unmodifiable list.
   *
   * @param sequence the sequence of characters to split
   * @return the segments split from the parameter.
   */
  public final List<String> split(CharSequence sequence) {

    // Drains the iterator at once. Empty pieces are always kept, so the list has separators + 1
    // entries, and empty input gives [""].
    Iterator<String> inner = strategy.iterator(this, sequence);

    List<String> toClose = new ArrayList<>();

    while (inner.hasNext()) {
        toClose.add(inner.next());
    }

    return Collections.unmodifiableList(toClose);
  }

  interface Strategy {
    Iterator<String> iterator(Splitter splitter, CharSequence toSplit);
  }

  abstract static class SplittingIterator extends AbstractIterator<String> {
    final CharSequence toSplit;
    private CharMatcher trimmer;
    private boolean omitEmptyStrings;
    /**
     * Returns the first index in {@code toSplit} at or after {@code start} at which there is a
     * separator, and which should be omitted from the output.
     */
    abstract int separatorStart(int start);

    /**
     * Returns the first index in {@code toSplit} after {@code separatorPosition} that is not a
     * separator. This method may only be called after a call to {@link
     * #separatorStart}.
     */
    abstract int separatorEnd(int separatorPosition);

    private int offset = 0;
    private int limit;

    protected SplittingIterator(Splitter splitter, CharSequence toSplit) {
      this.trimmer = splitter.trimmer;
      this.omitEmptyStrings = splitter.omitEmptyStrings;
      this.limit = splitter.limit;
      this.toSplit = toSplit;
    }

    @CheckForNull
    @Override
    public final String computeNext() {

      // offset keeps its value between calls, so each call resumes just after the previous
      // separator. A value of -1 means the input is used up.
      int nextStart = offset;

      while (offset != -1) {
        int start = nextStart;
        int end;
        int separatorPosition = separatorStart(offset);

        // -1 from separatorStart means no separator remains, so the final piece runs to the end of
        // the input.
        if (separatorPosition == -1) {
          end = toSplit.length();
          offset = -1;
        }
        else {
          end = separatorPosition;
          offset = separatorEnd(separatorPosition);
        }

        // A separator that ends where the piece began would match again forever. Instead, step
        // offset one character past it and keep the current piece start.
        if (offset == nextStart) {
          offset++;
          if (offset > toSplit.length()) {
            offset = -1;
          }
          continue;
        }

        while (start < end && trimmer.matches(toSplit.charAt(start))) {
          start++;
        }

        while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
          end--;
        }

        // A skipped piece moves both starts to the separator end. If offset is -1, the loop then
        // ends.
        if (omitEmptyStrings && start == end) {
          start = nextStart = offset;
          continue;
        }

        // Once the limit is reached, the rest of the input, separators included, becomes the last
        // piece. limit starts at Integer.MAX_VALUE, so this only happens after that many pieces.
        if (limit == 1) {
          end = toSplit.length();
          offset = -1;

          while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
            end--;
          }
        } else {
          limit--;
        }

        return toSplit.subSequence(start, end).toString();
      }
      // endOfData tells AbstractIterator there are no more elements, so hasNext then returns
      // false.
      return endOfData();
    }
  }

}
