package shared;

/**
 * Stand-in for the PDF library (not served): the inspector of the selected annotation's
 * properties (the app's is EditingInspectorControllerImpl).
 */
public interface EditingInspectorController {
    void bind(EditingModeController controller);

    void unbind();
}
