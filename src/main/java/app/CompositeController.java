/*
 * Merges five controller interfaces into one type with no members of its own.
 */
package app;

public interface CompositeController extends
    ControllerBase,
    ToolController,
    InspectorController,
    ControllerProvider,
    SettingsController {

}
