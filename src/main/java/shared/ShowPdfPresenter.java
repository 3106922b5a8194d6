package shared;

import com.prirero.android.models.navdoc.DocumentNavDoc;

/**
 * What the user does on the PDF screen: its action bar (search, page grid, annotations, sharing;
 * no questions), the document's views once it is loaded, the annotation and text selection modes'
 * bars, and back, which first closes what the screen has open. A full-screen document hides the
 * action bar while the screen is in front.
 */
public class ShowPdfPresenter implements ShowPdfContract.UserActionsListener, DocumentEventListener,
        AnnotationModeEvents.CreationModeListener, AnnotationModeEvents.EditingModeListener,
        TextSelectionEvents.ModeListener {
    private final ShowPdfContract.PdfView view;
    private final DocumentNavDoc navDoc;
    private boolean annotationMode;

    public ShowPdfPresenter(ShowPdfContract.PdfView view, DocumentNavDoc navDoc) {
        this.view = view;
        this.navDoc = navDoc;
    }

    private String title() {
        return navDoc != null ? navDoc.getTitle() : null;
    }

    @Override public void start() {
        view.addToolbar();
        view.setToolbarTitle(title());
        view.enableGrid();
        view.enableSearch();
        view.enableSharing();
        view.enableEdit();
        view.enableTextHighlight();
        view.disableQnA();
        view.registerDocumentListener(this);
        view.registerAnnotationCreationModeChangeListener(this);
        view.registerAnnotationEditingModeChangeListener(this);
        view.registerTextSelectionModeChangeListener(this);
    }

    @Override public void resume() {
        if (navDoc != null && navDoc.isFullscreen() && view.isToolbarVisible()) {
            view.hideToolbar();
        }
    }

    @Override public void pause() {
        if (navDoc != null && navDoc.isFullscreen() && !view.isToolbarVisible()) {
            view.showToolbar();
        }
    }

    @Override public void stop() {
        view.unregisterDocumentListener(this);
        view.unregisterAnnotationCreationModeChangeListener(this);
        view.unregisterAnnotationEditingModeChangeListener(this);
        view.unregisterTextSelectionModeChangeListener(this);
        view.removeToolbar();
    }

    @Override public void searchClicked() {
        if (view.isSearchViewVisible()) {
            view.hideSearchView();
        } else {
            view.hideGridView();
            view.showSearchView();
        }
    }

    @Override public void gridClicked() {
        if (view.isGridViewVisible()) {
            view.hideGridView();
        } else {
            view.hideSearchView();
            view.showGridView();
        }
    }

    @Override public void editClicked() {
        if (view.isCreationViewVisible()) {
            view.hideCreationView();
        } else {
            view.showCreationView();
        }
    }

    @Override public void shareClicked() {
        view.showShareView(title());
    }

    @Override public boolean handleBackPressed() {
        if (view.isGridViewVisible()) {
            view.hideGridView();
        } else if (view.isSearchViewVisible()) {
            view.hideSearchView();
        } else if (annotationMode) {
            view.hideCreationView();
        } else {
            return false;
        }
        return true;
    }

    @Override public void onDocumentLoaded(OpenedDocument document) {
        view.setThumbnailBarDocument(document);
        view.setModularSearchViewDocument(document);
        view.setThumbnailGridDocument(document);
    }

    @Override public void onEnterAnnotationCreationMode(CreationModeController controller) {
        annotationMode = true;
        view.bindAnnotationCreationController(controller);
    }

    @Override public void onExitAnnotationCreationMode(CreationModeController controller) {
        annotationMode = false;
        view.unbindAnnotationCreationController();
    }

    @Override public void onEnterAnnotationEditingMode(EditingModeController controller) {
        annotationMode = true;
        view.bindAnnotationEditingController(controller);
    }

    @Override public void onExitAnnotationEditingMode(EditingModeController controller) {
        annotationMode = false;
        view.unbindAnnotationEditingController();
    }

    @Override public void onEnterTextSelectionMode(SelectionModeController controller) {
        view.bindTextSelectionController(controller);
    }

    @Override public void onExitTextSelectionMode(SelectionModeController controller) {
        view.unbindTextSelectionController();
    }
}
