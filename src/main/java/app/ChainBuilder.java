/*
 * Abstract builder whose with, read and write methods each return a ChainBuilder, so calls can be
 * chained.
 */
package app;

public abstract class ChainBuilder {

    public abstract ChainBuilder with(int widgetView);

    public abstract ChainBuilder read(int value);

    public abstract ChainBuilder write();
}
