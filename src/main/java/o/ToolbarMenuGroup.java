/*
 * One toolbar layout entry: a bare id names a single menu item, while an id with an item array
 * names a group and its sub-items in order. The two-argument constructor checks group ids against
 * a fixed list. On a mismatch it only logs a warning, remaps three known item ids to their group
 * ids, and stores the values.
 */
package o;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ul;
import com.pspdfkit.internal.v;
import com.samsara.beyond23.R;

import java.util.Arrays;
import java.util.List;

public final class ToolbarMenuGroup {

    /**
     * Ten accepted group ids, checked with List.contains on the boxed id.
     */
    private static final List<Integer> validGroupIds = Arrays.asList(

            R.id.pspdf__annotation_creation_toolbar_group_markup,
            R.id.pspdf__annotation_creation_toolbar_group_drawing,
            R.id.pspdf__annotation_creation_toolbar_group_writing,
            R.id.pspdf__annotation_creation_toolbar_group_multimedia,
            R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
            R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
            R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
            R.id.pspdf__annotation_editing_toolbar_group_inspector,
            R.id.pspdf__annotation_editing_toolbar_group_edit_share,
            R.id.pspdf__document_editing_toolbar_group_more
    );

    public final int id;

    /**
     * Null marks a standalone entry, which ContextualToolbarMenuGrouper branches on. The array is
     * stored as passed, not copied.
     */
    public final int[] itemIds;

    public ToolbarMenuGroup(int id) {
        this(id, null);
    }

    public ToolbarMenuGroup(int id, @Nullable int[] itemIds) {
        // The check runs only when an array is given, so a bare entry with any id passes silently.
        if (!validGroupIds.contains(id) && itemIds != null) {
            String idName;
            String validityDescriptor;
            // When uf.e() yields no Context, resource names cannot be looked up and fixed text is
            // used instead.
            Context context = uf.e();
            if (context != null) {
                idName = context.getResources().getResourceEntryName(id);
                validityDescriptor = v.a("are ").append(ul.a(validGroupIds, context)).toString();
            } else {
                idName = "unknown";
                validityDescriptor = "start with pspdf__annotation_creation_toolbar_group or pspdf__annotation_editing_toolbar_group";
            }
            String exceptionString = String.format(
                    "Illegal id (%s) was passed in for group MenuItem. Valid ids %s. This will throw an exception starting with PSPDFKit for Android 7.0",
                    idName, validityDescriptor);
            // The exception is only logged for its message and stack trace; construction
            // continues.
            Log.w(ToolbarMenuGroup.class.getSimpleName(), new IllegalArgumentException(exceptionString));
            // Map item ids that stand for a group to the matching group id.
            if (id == R.id.pspdf__annotation_creation_toolbar_item_undo_redo) {
                id = R.id.pspdf__annotation_creation_toolbar_group_undo_redo;
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_undo_redo) {
                id = R.id.pspdf__annotation_editing_toolbar_group_undo_redo;
            } else if (id == R.id.pspdf__document_editing_toolbar_item_more) {
                id = R.id.pspdf__document_editing_toolbar_group_more;
            }
        }
        // Any other invalid id is kept unchanged after the warning.
        this.id = id;
        this.itemIds = itemIds;
    }
}
