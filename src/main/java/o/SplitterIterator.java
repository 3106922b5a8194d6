/*
 * Splitting iterator for single-character separators. Separator search goes through the strategy's
 * CharMatcher from a start index, and each separator spans exactly one character.
 */
package o;

final class SplitterIterator extends Splitter.SplittingIterator {

    private SplitterStrategy strategy;

    SplitterIterator(SplitterStrategy strategy, Splitter splitter, CharSequence toSplit) {
        super(splitter, toSplit);
        this.strategy = strategy;
    }

    @Override
    final int separatorStart(int start) {
      return strategy.matcher.indexIn(toSplit, start);
    }

    @Override
    final int separatorEnd(int separatorPosition) {
      return separatorPosition + 1;
    }
}
