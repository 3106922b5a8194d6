/*
 * Holds the separator CharMatcher and creates a new SplitterIterator for each split, passing
 * itself so the iterator reads the matcher.
 */
package o;

import java.util.Iterator;

final class SplitterStrategy implements Splitter.Strategy {
    final CharMatcher matcher;

    SplitterStrategy(CharMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final Iterator iterator(Splitter splitter, CharSequence sequence) {
        return new SplitterIterator(this, splitter, sequence);
    }
}
