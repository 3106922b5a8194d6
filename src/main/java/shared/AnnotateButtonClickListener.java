package shared;

import android.view.View;

/** The PDF screen's annotate button: hands the click to the buttons' listener. */
public final class AnnotateButtonClickListener implements View.OnClickListener {
    private final PdfActionBarButtons buttons;

    public AnnotateButtonClickListener(PdfActionBarButtons buttons) {
        this.buttons = buttons;
    }

    @Override
    public void onClick(View view) {
        buttons.listener.onEditClicked();
    }
}
