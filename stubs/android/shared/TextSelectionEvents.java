package shared;

/** Stand-in for the PDF library (not served): told when a text selection on a page begins and ends. */
public interface TextSelectionEvents {
    interface ModeListener {
        void onEnterTextSelectionMode(SelectionModeController controller);

        void onExitTextSelectionMode(SelectionModeController controller);
    }
}
