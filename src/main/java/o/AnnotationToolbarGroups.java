/*
 * Builds five fixed layouts of the annotation editing toolbar, each an ordered list of item groups
 * keyed by resource ids, and fills all of them once in the static initializer. From groups4
 * through groups7 the same items are split into more and more top-level groups. Delete leaves its
 * shared group first, then edit, and then note and share each stand alone, while copy/cut and the
 * inspector trio stay grouped throughout. groups9 drops grouping entirely and holds every item as
 * its own entry. Callers pick a layout by reading one of the public fields; nothing here chooses
 * between them.
 */
package o;

import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state; the lists live in static fields and are built when the class is first
 * initialized.
 */
public final class AnnotationToolbarGroups {
    /**
     * Four groups in this order: copy/cut, inspector, undo/redo, and one group of delete, note,
     * edit and share.
     */
    public static final List<ToolbarItemGroup> groups4;
    /**
     * Five groups: delete is split off into its own group at the end, and the shared group, now
     * note, edit and share, moves ahead of undo/redo.
     */
    public static final List<ToolbarItemGroup> groups5;
    /**
     * Six groups: edit also stands alone, right after the inspector group, and the note/share
     * group now follows undo/redo.
     */
    public static final List<ToolbarItemGroup> groups6;
    /**
     * Seven groups: note, edit and share each stand alone, with share placed between undo/redo and
     * delete.
     */
    public static final List<ToolbarItemGroup> groups7;
    /**
     * No grouping at all: eleven single-item entries, with copy and cut first and delete last.
     */
    public static final List<ToolbarItemGroup> groups9;

    static {
        // The fields are final, but the ArrayLists behind them can still be changed, and a change
        // made through a field is seen by every reader of it.
        ArrayList arrayList = new ArrayList(4);
        groups4 = arrayList;
        arrayList.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        groups4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        groups4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_delete, R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share}));
        ArrayList arrayList2 = new ArrayList(5);
        groups5 = arrayList2;
        arrayList2.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share}));
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        // The one-argument constructor is given the item's own id, so delete forms a group holding
        // just itself.
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));
        ArrayList arrayList3 = new ArrayList(6);
        groups6 = arrayList3;
        arrayList3.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_share}));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));
        ArrayList arrayList4 = new ArrayList(7);
        groups7 = arrayList4;
        arrayList4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_share));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));
        // Undo and redo, which are grouped in every earlier list, are separate entries here as
        // well.
        ArrayList arrayList5 = new ArrayList(9);
        groups9 = arrayList5;
        arrayList5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_copy));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_cut));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_picker));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_play));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_record));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_undo));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_redo));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_share));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));
    }
}
