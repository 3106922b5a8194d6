/*
 * Character source over Segment and Token inputs, with methods to read, peek and count characters.
 */
package app;

public interface CharReader {

    void update(Segment viewTreeObserver, Segment viewTreeObserver2, int view);

    int count();

    int read(Token viewTreeObserver, Token viewTreeObserver2);

    char read();

    char current();
}
