package shared;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the PDF library (not served): the place over the pages where an inspector shows. */
public class InspectorContainer extends FrameLayout {
    public InspectorContainer(Context context) {
        super(context);
    }
}
