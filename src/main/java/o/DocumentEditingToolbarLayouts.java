/*
 * Four document-editing toolbar layouts, filled once by a static initializer, which
 * AnnotationMenuGrouper returns by slot count. Each layout covers the same eight items (remove,
 * duplicate, rotate, import, export, undo, redo and done), and its number of top-level entries
 * matches its name. Going from four to seven slots, the first item of the more group moves out to
 * a standalone slot just before that group.
 */
package o;

import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

public final class DocumentEditingToolbarLayouts {

    /**
     * These shared instances are handed out directly by AnnotationMenuGrouper.layoutFor, so
     * changing one affects every later layout request.
     */
    public static final List<ToolbarMenuGroup> fourItemLayout = new ArrayList<>(4);
    public static final List<ToolbarMenuGroup> fiveItemLayout = new ArrayList<>(5);
    public static final List<ToolbarMenuGroup> sixItemLayout = new ArrayList<>(6);
    public static final List<ToolbarMenuGroup> sevenItemLayout = new ArrayList<>(7);

    static {
        // Remove and duplicate always lead and done always closes; only the split between
        // standalone items and the more group changes.
        fourItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        fourItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        // Five ids fold into the more group here: rotate, import, export, undo and redo.
        fourItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_group_more, new int[]{ R.id.pspdf__document_editing_toolbar_item_rotate_pages, R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo }));
        fourItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_done));

        fiveItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        fiveItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        fiveItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        // Rotate has left the group, leaving four sub-items.
        fiveItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_group_more, new int[]{ R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo }));
        fiveItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_done));

        sixItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        sixItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        sixItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        sixItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_import_document));
        // Import has moved out, leaving export, undo and redo.
        sixItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_group_more, new int[]{ R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo }));
        sixItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_done));

        // This layout holds six standalone entries and a more group with undo and redo.
        sevenItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        sevenItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        sevenItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        sevenItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_import_document));
        sevenItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_export_pages));
        // If neither undo nor redo resolves, the grouper drops this group and six entries remain.
        sevenItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_group_more, new int[]{ R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo }));
        sevenItemLayout.add(new ToolbarMenuGroup(R.id.pspdf__document_editing_toolbar_item_done));
    }

}
