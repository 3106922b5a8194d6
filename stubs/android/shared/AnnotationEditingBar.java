package shared;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the PDF library (not served): the bar of the annotation editing mode, showing the selected annotation's text. */
public class AnnotationEditingBar extends LinearLayout {
    public AnnotationEditingBar(Context context) {
        super(context);
        setBackgroundColor(0xffe0e0e0);
    }

    public void bind(EditingModeController controller) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(controller.getCurrentlySelectedAnnotation().getContents());
        text.setPadding(24, 24, 24, 24);
        addView(text);
    }

    public void unbind() {
        removeAllViews();
    }
}
