/*
 * Undo and redo contract: canUndo and canRedo report availability, undo and redo may throw failure
 * exceptions, and listeners track history changes.
 */
package o;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

public interface UndoableEditor {
    void addOnUndoHistoryChangeListener(UndoHistoryListener listener);

    boolean canRedo();

    boolean canUndo();

    void redo() throws RedoEditFailedException;

    void removeOnUndoHistoryChangeListener(UndoHistoryListener listener);

    void undo() throws UndoEditFailedException;
}
