/*
 * Pairs an element handler with the text that goes with it.
 */
package o;

public interface ElementSource {

    ElementHandler getHandler();

    CharSequence getText();
}
