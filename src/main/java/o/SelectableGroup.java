/*
 * Lays out a row of labelled buttons in which select leaves only the chosen item selected. Each
 * SelectableItem wraps an inflated button and mirrors its selected state and label onto it. Only
 * the items in the group's public items list are cleared by select or reset by setTextDescription.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableGroup extends LinearLayout {

    public List<SelectableItem> items = new ArrayList<>();

    public SelectableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The chosen item is selected first and need not be in items; the others are matched with
     * equals.
     */
    public final void select(SelectableItem selectableItem) {
        selectableItem.setSelected(true);

        for (SelectableItem item : items) {
            if (!item.equals(selectableItem)) {
                item.setSelected(false);
            }
        }
    }

    public static final class SelectableItem extends LinearLayout implements View.OnClickListener {

        public final Button button;
        private final String label;
        private final int[] buttonPadding;

        public SelectableItem(Context context, String label) {
            super(context);
            this.label = label;

            View root = LayoutInflater.from(getContext()).inflate(R.layout.button_toolbar, null);

            this.button = (Button) root.findViewById(R.id.button);
            root.findViewById(R.id.container);
            this.buttonPadding = new int[] {button.getPaddingLeft(), button.getPaddingTop(),
                    button.getPaddingRight(), button.getPaddingBottom()};

            button.setText(label);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
            addView(root);
        }

        @Override
        public final void setPadding(int left, int top, int right, int bottom) {
            super.setPadding(left, top, right, bottom);

            // Shifts padding from the button to this item so the total inset stays as inflated:
            // with a button left padding of 16, setPadding(4, ...) gives the item 4 and the button
            // 12.
            button.setPadding(
                    buttonPadding[0] - left,
                    buttonPadding[1] - top,
                    buttonPadding[2] - right,
                    buttonPadding[3] - bottom);
        }

        @Override
        public final void setSelected(boolean selected) {
            super.setSelected(selected);
            button.setSelected(selected);
        }

        public final void setDefaultText() {
            button.setText(label);
        }

        public final void setTextDescription(String text) {
            // The parent must be a SelectableGroup or the cast throws. Listed items are reset to
            // their labels first, so with label Pen and text Red only this item shows Pen: Red.
            for (SelectableItem item : ((SelectableGroup) getParent()).items) {
                item.setDefaultText();
            }

            button.setText(label + ": " + text);
        }

        @Override
        public final void onClick(View view) {
            performClick();
        }
    }
}
