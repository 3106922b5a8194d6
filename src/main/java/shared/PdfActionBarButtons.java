package shared;

import android.widget.ImageView;

/** The PDF screen's buttons in the action bar, and the listener that their clicks go to. */
public final class PdfActionBarButtons {
    public final PdfToolbarEvents.Listener listener;
    public ImageView searchButton;
    public ImageView gridButton;
    public ImageView annotateButton;
    public ImageView qaButton;
    public ImageView shareButton;

    public PdfActionBarButtons(PdfToolbarEvents.Listener listener) {
        this.listener = listener;
    }
}
