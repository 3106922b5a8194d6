/*
 * Supplies a piece of text on request as a CharSequence.
 */
package o;

public interface TextSource {
    CharSequence getText();
}
