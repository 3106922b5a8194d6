package shared;

/**
 * Stand-in for the PDF library (not served): the inspector where a new annotation's properties are
 * given (the app's is CreationInspectorControllerImpl).
 */
public interface CreationInspectorController {
    void bind(CreationModeController controller);

    void unbind();

    void showAnnotationInspector();
}
