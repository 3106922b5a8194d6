package o;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

/**
 * A view used in picking border styles.
 */
public class BorderStylePickerView extends a {

    private BorderStyleListener listener;

    /**
     * Creates a new border style picker.
     *
     * @param context The context to create the border style picker view in.
     * @param title The title used to indicate what this picker should choose.
     * @param pickerItems The items we can choose from.
     * @param selected The style currently selected to be used when items are created / updated.
     * @param listener The listener notified when a border style is picked.
     */
    public BorderStylePickerView(final Context context, final String title, final List<BorderStyleInfo> pickerItems, BorderStyleInfo selected,
                                 final BorderStyleListener listener) {
        super(context, title, buildItems(context, pickerItems), findSelected(pickerItems, selected));
        this.listener = listener;
    }

    /**
     * Needs a non-null selected and a non-empty list; an empty list throws
     * IndexOutOfBoundsException at the final fallback.
     */
    private static BorderStyleInfo findSelected(List<BorderStyleInfo> pickerItems, BorderStyleInfo selected) {
        // if we have a direct match return it
        for (BorderStyleInfo item : pickerItems) {
            if (selected.equals(item)) {
                return item;
            }
        }

        // otherwise find the item with the same value as the currently selected one
        for (BorderStyleInfo item : pickerItems) {
            // Catches an item with the same style and variant that equals did not match, such as a
            // separately built instance.
            if (selected.style == item.style
                    && selected.variant == item.variant) {
                return item;
            }
        }

        // otherwise return the first border style
        return pickerItems.get(0);
    }

    private static List<a.b<BorderStyleInfo>> buildItems(final Context context, final List<BorderStyleInfo> pickerItems) {
        final List<a.b<BorderStyleInfo>> items = new ArrayList<>();
        final pk configuration = pk.a(context);
        // 1 dp is converted to pixels and truncated; at density 2.75 this gives 2 px.
        final int thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        final int accentColor = configuration.a();

        for (final BorderStyleInfo pickerItem : pickerItems) {
            // Each preview uses the configured accent colour and no line ends, so only the border
            // pattern shows.
            ne borderPreview = new ne(context, accentColor, thickness, pickerItem, LineEndType.NONE, LineEndType.NONE);
            items.add(new a.b<>(borderPreview, pickerItem));
        }

        return items;
    }

    @Override
    public void onItemPicked(final Object value) {
        // The cast relies on every item value being a BorderStyleInfo, as buildItems creates them.
        BorderStyleInfo border = (BorderStyleInfo) value;
        // The listener is read once so the null check and the call use the same reference.
        final BorderStyleListener listener = this.listener;
        if (listener != null) {
            listener.onBorderStylePicked(this, border);
        }
    }

    /**
     * A listener used to get notified when an item is picked using this border style picker.
     */
    public interface BorderStyleListener {

        /**
         * Called every time a new border style has been selected.
         *
         * @param picker The picker that emitted this event.
         * @param borderStyleInfo The border style that was picked on the view.
         */
        void onBorderStylePicked(final BorderStylePickerView picker, BorderStyleInfo borderStyleInfo);
    }
}
