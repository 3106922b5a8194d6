package shared;

/** The PDF screen's action bar buttons, as its listener hears them. */
public interface PdfToolbarEvents {
    interface Listener {
        void onSearchClicked();

        void onGridClicked();

        void onEditClicked();

        void onQnAClicked();

        void onShareClicked();
    }
}
