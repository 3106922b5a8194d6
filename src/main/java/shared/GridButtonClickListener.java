package shared;

import android.view.View;

/** The PDF screen's grid button: hands the click to the buttons' listener. */
public final class GridButtonClickListener implements View.OnClickListener {
    private final PdfActionBarButtons buttons;

    public GridButtonClickListener(PdfActionBarButtons buttons) {
        this.buttons = buttons;
    }

    @Override
    public void onClick(View view) {
        buttons.listener.onGridClicked();
    }
}
