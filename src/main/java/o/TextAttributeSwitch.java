/*
 * Switch that, when built with attributes, reads the android:text resource id itself and sets its
 * text from ye.a.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.pspdfkit.internal.ye;

public class TextAttributeSwitch extends Switch {
    /**
     * Without attributes there is nothing to read, so no text lookup happens.
     */
    public TextAttributeSwitch(Context context) {
        super(context);
    }

    private void applyTextAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if(attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.text}, defStyleAttr, 0);
            // -1 is returned when the attribute is absent or not a resource, so only a real
            // resource id reaches setText.
            int resourceId = array.getResourceId(0, -1);
            if(resourceId >= 0) {
                this.setText(ye.a(context, resourceId, ((Switch)this)));
            }

            // The TypedArray is recycled whether or not text was set, releasing it for reuse.
            array.recycle();
        }
    }

    public TextAttributeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTextAttributes(context, attrs, 0);
    }

    public TextAttributeSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTextAttributes(context, attrs, defStyleAttr);
    }
}
