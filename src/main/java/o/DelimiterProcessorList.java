/*
 * Groups several delimiter handlers that share one character and hands each delimiter use to the
 * one whose minimum length fits. Handlers are kept in descending order of minimum length, and
 * addProcessor rejects a duplicate length. findProcessor takes the first handler that fits and
 * falls back to the head of the list. getMinLength reports the smallest minimum registered.
 */
package o;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

final class DelimiterProcessorList implements DelimiterHandler {

    private final char delimiterChar;
    /**
     * Stays 0 until the first handler is added, then holds the minimum of the last handler
     * appended at the tail, which is the smallest.
     */
    private int minLength = 0;
    private LinkedList<DelimiterHandler> processors = new LinkedList<>();

    DelimiterProcessorList(char c) {
        this.delimiterChar = c;
    }

    /**
     * The opening and closing character are the same character for every handler in the group.
     */
    @Override
    public final char getOpeningCharacter() {
        return this.delimiterChar;
    }

    @Override
    public final char getClosingCharacter() {
        return this.delimiterChar;
    }

    @Override
    public final int getMinLength() {
        return this.minLength;
    }

    final void addProcessor(DelimiterHandler delimiterProcessor) {
        boolean added = false;
        int length = delimiterProcessor.getMinLength();
        ListIterator<DelimiterHandler> iterator = this.processors.listIterator();
        // The new handler goes before the first existing one with a smaller minimum; previous()
        // steps back so add() places it ahead of that element. For example, [3,1] plus 2 gives
        // [3,2,1].
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            int i = iterator.next().getMinLength();
            if (length > i) {
                iterator.previous();
                iterator.add(delimiterProcessor);
                added = true;
                break;
            } else if (length == i) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Cannot add two delimiter processors for char '");
                stringBuilder.append(this.delimiterChar);
                stringBuilder.append("' and minimum length ");
                stringBuilder.append(length);
                throw new IllegalArgumentException(stringBuilder.toString());
            }
        }
        // No smaller minimum exists, so the handler goes at the tail and becomes the new overall
        // minimum.
        if (!added) {
            this.processors.add(delimiterProcessor);
            this.minLength = length;
        }
    }

    /**
     * With minimums [3,1], length 2 selects the handler with minimum 1 and length 5 selects the
     * one with minimum 3. On an empty list, getFirst throws NoSuchElementException.
     */
    private DelimiterHandler findProcessor(int length) {
        Iterator<DelimiterHandler> it = this.processors.iterator();
        while (it.hasNext()) {
            DelimiterHandler delimiterProcessor = it.next();
            if (delimiterProcessor.getMinLength() <= length) {
                return delimiterProcessor;
            }
        }
        return this.processors.getFirst();
    }

    @Override
    public final int getDelimiterUse(DelimiterRunInfo opener, DelimiterRunInfo closer) {
        return findProcessor(opener.length()).getDelimiterUse(opener, closer);
    }

    @Override
    public final void process(TextNode startBlock, TextNode endBlock, int delimiterUse) {
        // Selection here uses delimiterUse, the count actually consumed, rather than the opener's
        // run length.
        findProcessor(delimiterUse).process(startBlock, endBlock, delimiterUse);
    }
}
