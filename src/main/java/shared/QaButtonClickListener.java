package shared;

import android.view.View;

/** The PDF screen's qa button: hands the click to the buttons' listener. */
public final class QaButtonClickListener implements View.OnClickListener {
    private final PdfActionBarButtons buttons;

    public QaButtonClickListener(PdfActionBarButtons buttons) {
        this.buttons = buttons;
    }

    @Override
    public void onClick(View view) {
        buttons.listener.onQnAClicked();
    }
}
