/*
 * Fixed annotation-creation toolbar layouts, built once by a static initializer when the class is
 * first loaded. Each list is an ordered sequence of ToolbarMenuGroup entries. An entry with an
 * item id array becomes a group button that collects those items, and an entry with a bare id
 * stands for one item. ContextualToolbarMenuGrouper.groupMenuItems walks a list in order, looks
 * each id up among the supplied menu items and skips ids it cannot find, so one list can serve
 * toolbars that carry only some of the items. The lists differ in how many top-level slots they
 * spend, from four in mainMenuLayouts to twenty-six in allItems.
 */
package o;

import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static data. The fields are final but the ArrayLists stay mutable, so any code that
 * adds to or removes from one changes that layout for every later reader.
 */
public final class AnnotationCreationToolbarLayouts {

    /**
     * Four entries: a broad markup group that also carries the writing and media items, a drawing
     * group, the picker alone, and one undo/redo group.
     */
    public static final List<ToolbarMenuGroup> mainMenuLayouts = new ArrayList<>(4);
    /**
     * Five entries, splitting main's markup group into markup and writing groups so the
     * text-markup tools get their own button.
     */
    public static final List<ToolbarMenuGroup> compactMenuLayouts = new ArrayList<>(5);
    /**
     * Six entries, splitting writing further by moving image, stamp, camera and sound into a
     * multimedia group.
     */
    public static final List<ToolbarMenuGroup> phoneMenuLayouts = new ArrayList<>(6);
    /**
     * Eight entries: the phone entries with the eraser taken out of the drawing group, and the
     * eraser, undo and redo each given their own slot.
     */
    public static final List<ToolbarMenuGroup> tabletMenuLayouts = new ArrayList<>(8);
    /**
     * Ten entries, the most of the grouped lists. Note, free text and signature stand alone, and
     * the instant comment marker appears in none of its entries.
     */
    public static final List<ToolbarMenuGroup> minimalMenuLayouts = new ArrayList<>(10);
    /**
     * Only bare ids, one per item, so grouping yields a flat list in this order. The capacity of
     * 20 only sizes the first allocation, since the initializer adds 26 entries and ArrayList
     * grows as needed.
     */
    public static final List<ToolbarMenuGroup> allItems = new ArrayList<>(20);

    static {
        // Sub-id order becomes sub-menu order. When the grouper has to create the group item, it
        // passes the first sub-item it found, so if highlight is absent but squiggly is present,
        // squiggly takes that place. Group ids given with an array must be in ToolbarMenuGroup's
        // accepted list; markup, drawing, writing, multimedia and undo_redo all are.
        mainMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The eraser is the last drawing sub-item here and in the compact and phone lists; the
        // tablet and minimal lists give it its own slot instead.
        mainMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // The picker is a bare id in every list of this class, so it is never folded into a group.
        mainMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Undo and redo share one slot. If neither is among the supplied items the group is
        // dropped, and this layout yields at most three entries.
        mainMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // The same five text-markup ids as the phone and tablet markup groups; the minimal list
        // adds the free-text callout to them.
        compactMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Nine sub-items: the five writing tools followed by image, stamp, camera and sound, which
        // the phone list moves into a multimedia group.
        compactMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        compactMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        compactMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        compactMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));

        phoneMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Writing here keeps only the instant comment marker, note, free text, callout and
        // signature; the tablet list uses the same five.
        phoneMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
        phoneMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // Multimedia holds the four media items that the compact list files under writing.
        phoneMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        phoneMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        phoneMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // The first four entries match the phone's, except that the drawing group drops the
        // eraser.
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Eraser, picker, undo and redo each take a slot, which is why this list reaches eight
        // entries against the phone's six.
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        tabletMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // The free-text callout sits in the markup group here, while plain free text is a
        // standalone entry below.
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout}));
        // Note, free text and signature are split out as single slots; there is no writing group
        // in this list.
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        // The same nine drawing ids as the tablet list, without the eraser.
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        minimalMenuLayouts.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // The instant comment marker has no entry here, so the grouper leaves it out of this
        // layout even when it is supplied. Media items follow the drawing tools rather than the
        // writing tools.
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_highlight));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_squiggly));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_strikeout));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_underline));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_redaction));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext_callout));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_pen));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_magic_ink));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_line));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_line_arrow));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_square));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_circle));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_polygon));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_polyline));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_image));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_stamp));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_camera));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_sound));
        // Eraser, picker, undo and redo close the list, as in the tablet and minimal lists.
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        allItems.add(new ToolbarMenuGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));
    }

}
