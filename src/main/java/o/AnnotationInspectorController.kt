/*
 * Connects an annotation-creation orchestrator to a property-inspector host. bind stores the
 * orchestrator, builds a t0 view factory from it, registers this controller with it and subscribes
 * to creation-mode changes. showInspectorViews builds inspector views for the active tool and
 * variant. It hides the inspector instead whenever a piece is missing or no views result. Mode
 * changes re-run that method and exit hides the inspector. unbind reverses bind, and bind calls
 * unbind first, so at most one orchestrator is attached at a time.
 */
package o

import android.content.Context
import com.pspdfkit.internal.kk
import com.pspdfkit.internal.s0
import com.pspdfkit.internal.t0
import com.pspdfkit.ui.inspector.PropertyInspector
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.samsara.beyond23.R

/**
 * An [InspectorController] implementation that shows the annotation creation properties
 * in the [PropertyInspector] while annotation creation mode is active.
 */
class AnnotationInspectorController(
    context: Context,
    inspectorHost: PropertyInspectorHost,
) : InspectorControllerBase(context, inspectorHost), InspectorController {

    /**
     * Null until bind and again after unbind; methods copy it to a local before null checks so the
     * smart cast holds.
     */
    private var orchestrator: AnnotationCreationOrchestrator? = null
    /**
     * Built from the orchestrator in bind and cleared in unbind, so it is non-null exactly while
     * orchestrator is.
     */
    private var viewFactory: t0? = null

    /** Used to show/clear annotation creation property inspector based on annotation creation state. */
    private val creationModeListener =
        object : AnnotationCreationModeEvents.CreationModeListener {
            // No view update on entry; views are rebuilt on a mode change, on bind and in
            // onPreparePropertyInspector.
            override fun onEnterAnnotationCreationMode(pspdfKitViews: AnnotationCreationOrchestrator) {}

            override fun onChangeAnnotationCreationMode(pspdfKitViews: AnnotationCreationOrchestrator) {
                showInspectorViews()
            }

            override fun onExitAnnotationCreationMode(pspdfKitViews: AnnotationCreationOrchestrator) {
                hideInspector()
            }
        }

    /**
     * Created once in init and handed to IconCompatParcelizer on every successful show.
     */
    private val annotationInspector: PropertyInspector.read

    init {
        inspectorView().setId(R.id.pspdf__annotation_creation_inspector)
        annotationInspector = s0(context, null)
    }

    /**
     * Shows the inspector with view provider for its current state if possible.
     */
    private fun showInspectorViews() {
        val orchestrator = orchestrator
        val viewFactory = viewFactory

        // Any failed precondition hides the inspector rather than leaving views from an earlier
        // tool: the host cannot show, nothing is bound, no active tool or variant, or no factory.
        if (!canShow() || orchestrator == null || orchestrator.activeAnnotationTool == null || orchestrator.activeAnnotationToolVariant == null || viewFactory == null) {
            hideInspector()
            return
        }

        val list: List<InspectorViewInfo> =
            viewFactory.a(orchestrator.activeAnnotationTool, orchestrator.activeAnnotationToolVariant)
        // An empty view list hides the inspector instead of showing an empty panel.
        if (list.isEmpty()) {
            hideInspector()
            return
        }

        inspectorView().IconCompatParcelizer(annotationInspector)
        inspectorView().setInspectorViews(list, true)
        val activeAnnotationTool = orchestrator.activeAnnotationTool
        // The eraser and the two instant-comment tools get fixed titles; every other tool's title
        // comes from kk.a applied to its ResultReceiver value.
        inspectorView().setTitle(
            when (activeAnnotationTool) {
                AnnotationTool.ERASER -> 2132017455
                AnnotationTool.INSTANT_COMMENT_MARKER, AnnotationTool.INSTANT_HIGHLIGHT_COMMENT -> 2132017460
                else -> kk.a(activeAnnotationTool.ResultReceiver)
            }
        )
    }

    /**
     * Returns `true` if an inspector is available to be shown.
     */
    override fun isInspectorAvailable(): Boolean {
        val orchestrator = orchestrator
        val viewFactory = viewFactory

        // Unlike showInspectorViews, this neither checks canShow nor rejects a null variant; the
        // variant goes to viewFactory.b as is.
        if (viewFactory == null || orchestrator == null || orchestrator.activeAnnotationTool == null) {
            return false
        }
        return viewFactory.b(orchestrator.activeAnnotationTool, orchestrator.activeAnnotationToolVariant)
    }

    override fun hasOrchestrator(): Boolean {
        return orchestrator != null
    }

    /**
     * Runs the base preparation first, then refills the views for the current tool.
     */
    override fun onPreparePropertyInspector(inspector: PropertyInspector) {
        super.onPreparePropertyInspector(inspector)
        showInspectorViews()
    }

    override fun unbind() {
        val orchestrator = orchestrator
        if (orchestrator != null) {
            // The listener is removed before the references are cleared, so no later mode event
            // reaches this controller.
            orchestrator.annotationManager.removeOnAnnotationCreationModeChangeListener(creationModeListener)
            orchestrator.unbindAnnotationInspectorController()
            this.orchestrator = null
        }
        // The factory is cleared and the inspector hidden even when nothing was bound.
        viewFactory = null
        hideInspector()
    }

    override fun bind(orchestrator: AnnotationCreationOrchestrator) {
        // Detaching first keeps a rebind, even to the same orchestrator, from registering the
        // listener twice.
        unbind()

        this.orchestrator = orchestrator
        viewFactory = t0(orchestrator)
        orchestrator.bindAnnotationInspectorController(this)
        orchestrator.annotationManager.addOnAnnotationCreationModeChangeListener(creationModeListener)
        // Shows views at once for a tool already active at bind time.
        showInspectorViews()
        refreshInspector()
    }
}
