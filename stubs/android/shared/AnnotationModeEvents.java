package shared;

/** Stand-in for the PDF library (not served): told when a document fragment's annotation modes begin and end. */
public interface AnnotationModeEvents {
    interface CreationModeListener {
        void onEnterAnnotationCreationMode(CreationModeController controller);

        void onExitAnnotationCreationMode(CreationModeController controller);
    }

    interface EditingModeListener {
        void onEnterAnnotationEditingMode(EditingModeController controller);

        void onExitAnnotationEditingMode(EditingModeController controller);
    }
}
