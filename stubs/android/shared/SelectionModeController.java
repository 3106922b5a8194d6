package shared;

/**
 * Stand-in for the PDF library (not served): a text selection on a page. The stand-in's placeholder
 * pages hold no text, so no selection begins.
 */
public interface SelectionModeController {
}
