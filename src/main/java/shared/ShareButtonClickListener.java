package shared;

import android.view.View;

/** The PDF screen's share button: hands the click to the buttons' listener. */
public final class ShareButtonClickListener implements View.OnClickListener {
    private final PdfActionBarButtons buttons;

    public ShareButtonClickListener(PdfActionBarButtons buttons) {
        this.buttons = buttons;
    }

    @Override
    public void onClick(View view) {
        buttons.listener.onShareClicked();
    }
}
