/*
 * Abstract factory that makes a ChainBuilder from a BuilderConfig and a BuilderOptions.
 */
package app;

public abstract class ChainBuilderFactory {

    public abstract ChainBuilder create(BuilderConfig scrollView, BuilderOptions viewTreeObserver);
}
