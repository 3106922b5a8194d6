package shared;

/** The PDF screen (ShowPdfFragment) and what its user does there (ShowPdfPresenter). */
public interface ShowPdfContract {

    interface PdfView {
        boolean isToolbarVisible();

        void showToolbar();

        void hideToolbar();

        boolean isThumbnailBarVisible();

        void showThumbnailBar();

        void hideThumbnailBar();

        void addToolbar();

        void removeToolbar();

        void setToolbarTitle(String title);

        void enableGrid();

        void disableGrid();

        void enableSearch();

        void disableSearch();

        void enableSharing();

        void disableSharing();

        void enableEdit();

        void disableEdit();

        void enableTextHighlight();

        void disableTextHighlight();

        void disableQnA();

        boolean isGridViewVisible();

        void showGridView();

        void hideGridView();

        boolean isSearchViewVisible();

        void showSearchView();

        void hideSearchView();

        boolean isCreationViewVisible();

        void showCreationView();

        void hideCreationView();

        void showShareView(String title);

        void showToastMessage(String message);

        void lockScreenInPortraitMode();

        void clearScreenOrientationMode();

        void bindAnnotationCreationController(CreationModeController creationController);

        void unbindAnnotationCreationController();

        void bindAnnotationEditingController(EditingModeController editingController);

        void unbindAnnotationEditingController();

        void bindTextSelectionController(SelectionModeController selectionController);

        void unbindTextSelectionController();

        void setThumbnailBarDocument(OpenedDocument document);

        void setModularSearchViewDocument(OpenedDocument document);

        void setThumbnailGridDocument(OpenedDocument document);

        void registerDocumentListener(DocumentEventListener listener);

        void unregisterDocumentListener(DocumentEventListener listener);

        void registerAnnotationCreationModeChangeListener(AnnotationModeEvents.CreationModeListener controller);

        void unregisterAnnotationCreationModeChangeListener(AnnotationModeEvents.CreationModeListener controller);

        void registerAnnotationEditingModeChangeListener(AnnotationModeEvents.EditingModeListener controller);

        void unregisterAnnotationEditingModeChangeListener(AnnotationModeEvents.EditingModeListener controller);

        void registerTextSelectionModeChangeListener(TextSelectionEvents.ModeListener controller);

        void unregisterTextSelectionModeChangeListener(TextSelectionEvents.ModeListener controller);
    }

    interface UserActionsListener {
        void start();

        void resume();

        void pause();

        void stop();

        void searchClicked();

        void gridClicked();

        void editClicked();

        void shareClicked();

        /** False when the screen has nothing of its own to close, and back leaves it. */
        boolean handleBackPressed();
    }
}
