/*
 * Declares the contract for annotation editing mode: access to the annotation store and
 * configuration, binding and toggling an inspector, audio recording and playback for annotations,
 * recording z-index edits, and saving or deleting the selected annotation.
 */
package o

import com.pspdfkit.configuration.PdfConfiguration

interface AnnotationController : SpecialModeController {

    fun getAnnotationManager(): AnnotationStore

    fun bindAnnotationInspectorController(controller: InspectorController)
    fun toggleAnnotationInspector()
    fun unbindAnnotationInspectorController()

    /**
     * The return type is nullable, so callers must handle the case where nothing is selected.
     */
    fun getCurrentlySelectedAnnotation(): PdfAnnotation?

    fun getConfiguration(): PdfConfiguration

    fun shouldDisplayRecordAudioButton(): Boolean
    fun startRecording()
    fun stopRecording()

    fun shouldDisplayPlayAudioButton(): Boolean
    fun shouldDisplayPicker(): Boolean
    fun enterAudioRecordingMode()
    fun enterAudioPlaybackMode()

    fun recordAnnotationZIndexEdit(annotation: PdfAnnotation, originalZIndex: Int, newZIndex: Int)
    fun showEditedAnnotationPositionOnThePage(pageIndex: Int)
    fun showAnnotationEditor(annotation: PdfAnnotation)

    fun saveCurrentlySelectedAnnotation()
    fun deleteCurrentlySelectedAnnotation()
}
