/*
 * Chooses one of the shared DocumentEditingToolbarLayouts lists by slot count, which
 * ContextualToolbarMenuGrouper then applies.
 */
package o;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationMenuGrouper extends ContextualToolbarMenuGrouper {
    public AnnotationMenuGrouper(Context context) { super(context); }

    @Override
    public final List<ToolbarMenuGroup> layoutFor(int availableSpace, int totalNumberOfItems) {
        // Below four slots an empty layout comes back, so grouping yields no items.
        if (availableSpace < 4) {
            return new ArrayList<>(availableSpace);
        }
        if (availableSpace == 4) {
            return DocumentEditingToolbarLayouts.fourItemLayout;
        } else if (availableSpace == 5) {
            return DocumentEditingToolbarLayouts.fiveItemLayout;
        } else if (availableSpace >= 6 && availableSpace < totalNumberOfItems) {
            return DocumentEditingToolbarLayouts.sixItemLayout;
        } else {
            return DocumentEditingToolbarLayouts.sevenItemLayout;
        }
    }
}
