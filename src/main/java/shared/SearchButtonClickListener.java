package shared;

import android.view.View;

/** The PDF screen's search button: hands the click to the buttons' listener. */
public final class SearchButtonClickListener implements View.OnClickListener {
    private final PdfActionBarButtons buttons;

    public SearchButtonClickListener(PdfActionBarButtons buttons) {
        this.buttons = buttons;
    }

    @Override
    public void onClick(View view) {
        buttons.listener.onSearchClicked();
    }
}
