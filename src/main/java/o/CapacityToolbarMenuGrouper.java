/*
 * Maps a depth to one of several fixed toolbar menu group lists and reports itself applicable in
 * every context.
 */
package o;

import android.content.Context;

import java.util.List;

public final class CapacityToolbarMenuGrouper extends ContextualToolbarMenuGrouper {
    public CapacityToolbarMenuGrouper(Context context) {
        super(context);
    }

    @Override
    public final List<ToolbarMenuGroup> getGroupsForCapacity(int depth, int maxDepth) {
        // maxDepth bounds only the 10-and-up branch. Depths below 4 fall to GROUPS_DEFAULT, as
        // does depth 12 with maxDepth 12, while depth 8 gives GROUPS_FOR_8_TO_9 whatever maxDepth
        // is.
        return depth == 4 ? ToolbarMenuGroups.GROUPS_FOR_4 : depth == 5 ? ToolbarMenuGroups.GROUPS_FOR_5 : depth >= 6 && depth < 8 ? ToolbarMenuGroups.GROUPS_FOR_6_TO_7 : depth >= 8 && depth < 10 ? ToolbarMenuGroups.GROUPS_FOR_8_TO_9 : depth >= 10 && depth < maxDepth ? ToolbarMenuGroups.GROUPS_FOR_10_AND_UP : ToolbarMenuGroups.GROUPS_DEFAULT;
    }

    @Override
    public final boolean isApplicable() {
        return true;
    }
}
