/*
 * Element that reports separately whether horizontal and vertical resizing are enabled.
 */
package app;

public interface ResizingSupport extends Element {
    boolean isHorizontalResizingEnabled();

    boolean isVerticalResizingEnabled();
}
