/*
 * Merges seven listener interfaces into one type with no members of its own.
 */
package app;

public interface CompositeListener extends
    ControllerBase.Listener,
    ModeListener,
    ChangeListener,
    EventSource.Listener,
    SelectionSource.Listener,
    StateListener,
    ToolSource.Listener {

}
