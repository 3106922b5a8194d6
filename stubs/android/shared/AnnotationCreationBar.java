package shared;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pspdfkit.annotations.AnnotationType;
import com.samsara.beyond23.R;

/**
 * Stand-in for the PDF library (not served): the bar of the annotation creation mode, one button a
 * tool that the mode offers (the tool's name on it).
 */
public class AnnotationCreationBar extends LinearLayout {
    public AnnotationCreationBar(Context context) {
        super(context);
        setBackgroundColor(0xffe0e0e0);
    }

    public void bind(CreationModeController controller) {
        removeAllViews();
        for (AnnotationType tool : controller.getTools()) {
            Button button = new Button(getContext());
            button.setId(tool == AnnotationType.HIGHLIGHT
                    ? R.id.pspdf__annotation_creation_toolbar_item_highlight
                    : R.id.pspdf__annotation_creation_toolbar_item_note);
            button.setText(tool.name().charAt(0) + tool.name().substring(1).toLowerCase());
            button.setOnClickListener(view -> controller.changeAnnotationCreationMode(tool));
            addView(button);
        }
    }

    public void unbind() {
        removeAllViews();
    }
}
