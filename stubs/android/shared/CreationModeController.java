package shared;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.PdfFragment;

import java.util.List;

/**
 * Stand-in for the PDF library (not served): a document fragment's annotation creation mode, with
 * the tools that it offers and the one picked. A placeholder page takes an annotation by its text
 * alone, so picking a tool opens the bound inspector, where the text is given.
 */
public final class CreationModeController {
    private final PdfFragment fragment;
    private final List<AnnotationType> tools;
    private AnnotationType activeTool;
    private CreationInspectorController inspector;

    public CreationModeController(PdfFragment fragment, List<AnnotationType> tools) {
        this.fragment = fragment;
        this.tools = tools;
    }

    public PdfFragment getFragment() {
        return fragment;
    }

    public List<AnnotationType> getTools() {
        return tools;
    }

    public AnnotationType getActiveAnnotationTool() {
        return activeTool;
    }

    public void changeAnnotationCreationMode(AnnotationType tool) {
        activeTool = tool;
        if (inspector != null) {
            inspector.showAnnotationInspector();
        }
    }

    public void bindAnnotationInspectorController(CreationInspectorController inspector) {
        this.inspector = inspector;
    }

    public void unbindAnnotationInspectorController() {
        this.inspector = null;
    }
}
