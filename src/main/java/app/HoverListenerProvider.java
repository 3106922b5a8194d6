/*
 * Supplies a HoverListener; the shared FACTORY yields null for every call.
 */
package app;

public interface HoverListenerProvider {
    public static final HoverListenerProvider FACTORY = HoverListenerProviderDefaults::createHoverListener;

    HoverListener getHoverListener();
}
