/*
 * Rearranges a flat list of toolbar menu items into the layout a subclass returns from layoutFor,
 * then passes the result to MenuItemGrouper's own groupMenuItems. For each layout entry, a bare id
 * selects one existing item. An id with an item array gathers the matching items into a group,
 * reusing an existing item with the group id when there is one and creating one otherwise. Items
 * the layout does not name are left out.
 */
package o;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ContextualToolbarMenuGrouper extends MenuItemGrouper {
    public abstract List<ToolbarMenuGroup> layoutFor(int availableSpace, int totalNumberOfItems);

    protected ContextualToolbarMenuGrouper(@NonNull Context context) { super(context); }

    @NonNull
    @Override
    public final List<ContextualToolbarMenuItem> groupMenuItems(@NonNull List<ContextualToolbarMenuItem> menuItems, int availableSpace) {
        // The size passed in counts only top-level incoming items, not sub-items of incoming
        // groups.
        List<ToolbarMenuGroup> menuLayout = layoutFor(availableSpace, menuItems.size());
        List<ContextualToolbarMenuItem> menuItemGroups = new ArrayList<>(menuLayout.size());

        // Now rearrange all our items accordingly.
        for (ToolbarMenuGroup group : menuLayout) {
            // Check if this is just an id.
            if (group.itemIds == null) {
                // A missing item leaves no gap, so a four-entry layout can yield fewer than four
                // items.
                ContextualToolbarMenuItem groupItem = findMenuItem(menuItems, group.id);
                if (groupItem != null) {
                    menuItemGroups.add(groupItem);
                }
            } else {
                // Collect the sub-items of the group.
                List<ContextualToolbarMenuItem> subItems = new ArrayList<>(group.itemIds.length);
                for (int id : group.itemIds) {
                    ContextualToolbarMenuItem subItem = findMenuItem(menuItems, id);
                    if (subItem != null) {
                        subItems.add(subItem);
                    }
                }
                // A group whose ids all miss is dropped, even if an item with the group id exists.
                if (!subItems.isEmpty()) {
                    // Check if we already have a group for that id.
                    ContextualToolbarMenuItem groupItem = findMenuItem(menuItems, group.id);
                    // A new group takes the first resolved sub-item for its
                    // AudioAttributesImplApi26Parcelizer value and as its last argument, and opens
                    // no submenu on click.
                    if (groupItem == null) {
                        // Create a new group item.
                        groupItem = ContextualToolbarMenuItem.RemoteActionCompatParcelizer(group.id, subItems.get(0).AudioAttributesImplApi26Parcelizer,
                                groupItemOption(), subItems, subItems.get(0));
                        groupItem.setOpenSubmenuOnClick(false);
                    } else {
                        // Update.
                        groupItem.setSubMenuItems(subItems, groupItem.read);
                    }
                    menuItemGroups.add(groupItem);
                }
            }
        }
        // The regrouped list, not the original, goes through the base grouping with the same
        // availableSpace.
        return super.groupMenuItems(menuItemGroups, availableSpace);
    }

    @Nullable
    private static ContextualToolbarMenuItem findMenuItem(List<ContextualToolbarMenuItem> menuItems, int id) {
        // Each top-level item is checked before its direct sub-items, and the first match wins;
        // deeper nesting is never searched.
        for (ContextualToolbarMenuItem menuItem : menuItems) {
            if (menuItem.getId() == id) {
                return menuItem;
            }
            // Also search the direct sub-items of group items.
            if (menuItem.AudioAttributesImplBaseParcelizer != null) {
                for (ContextualToolbarMenuItem subItem : menuItem.AudioAttributesImplBaseParcelizer) {
                    if (subItem.getId() == id) {
                        return subItem;
                    }
                }
            }
        }
        return null;
    }
}
