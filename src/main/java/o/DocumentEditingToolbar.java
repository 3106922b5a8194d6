/*
 * A draggable contextual toolbar for page editing that sends menu taps to a
 * DocumentEditingController and keeps button states in step with it. Construction reads colors and
 * icons from the theme, sets up the close button, picks a dock position and installs the menu
 * items. Clicks are dispatched by item id to the controller. Both clicks and page selection
 * changes end in updateMenuItemsState, which recomputes enablement from the controller's
 * selection, undo, redo, export and empty-document state. Without a controller, clicks and state
 * updates do nothing.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class DocumentEditingToolbar extends BaseContextualToolbar<DocumentEditingController>
        implements DocumentEditingListeners.OnPageSelectionChangeListener {
    /**
     * Attribute array for the styled lookup in initViews; the indices 0 through 10 read there each
     * select one color or icon from it.
     */
    private static final int[] TOOLBAR_STYLEABLE = LibraryStyleables.DocumentEditing.ATTRS;
    /**
     * Passed as the default style attribute, so the style it resolves to in the theme supplies the
     * colors and icons.
     */
    private static final int DEFAULT_STYLE_RES = 2130969542;
    /**
     * Nullable and public, so it is assigned from outside after construction; hasController,
     * onMenuItemClicked and updateMenuItemsState all check it for null before use.
     */
    @Nullable
    public DocumentEditingController documentEditor;
    /**
     * Normal tint for the close button and every menu item; falls back to getDefaultIconColor.
     */
    @ColorInt
    private int iconColor;
    /**
     * Second color handed to every menu item; falls back to getDefaultIconColorActivated.
     */
    @ColorInt
    private int secondaryColor;
    /**
     * Drawable resource ids for the menu icons, each read from the style with a bundled fallback
     * and turned into drawables in createMenuItems.
     */
    @DrawableRes
    private int undoIcon;
    @DrawableRes
    private int redoIcon;
    @DrawableRes
    private int rotateIcon;
    @DrawableRes
    private int deleteIcon;
    @DrawableRes
    private int exportIcon;
    @DrawableRes
    private int importIcon;
    @DrawableRes
    private int duplicateIcon;
    @DrawableRes
    private int moreIcon;
    @DrawableRes
    private int doneIcon;

    /**
     * All three constructors call initViews after super, so each instance gets the same id,
     * styling, position and menu items whichever constructor is used.
     */
    public DocumentEditingToolbar(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public DocumentEditingToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DocumentEditingToolbar(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        setId(R.id.pspdf__document_editing_toolbar);

        // The AttributeSet passed here is null, so attributes written on the view in XML are not
        // consulted; only the theme and the default style attribute supply values.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(null, TOOLBAR_STYLEABLE, DEFAULT_STYLE_RES, 0);

        iconColor = a.getColor(
                3,
                getDefaultIconColor());

        secondaryColor = a.getColor(
                4,
                getDefaultIconColorActivated());

        // getResourceId returns the bundled drawable whenever the style does not define that
        // index; the same holds for each icon read below.
        undoIcon = a.getResourceId(10,
                R.drawable.pspdf__ic_undo);

        redoIcon = a.getResourceId(7, R.drawable.pspdf__ic_redo);

        rotateIcon = a.getResourceId(9,
                R.drawable.pspdf__ic_rotate_page);

        deleteIcon = a.getResourceId(8,
                R.drawable.pspdf__ic_delete);

        exportIcon = a.getResourceId(2,
                R.drawable.pspdf__ic_export_pages);

        importIcon = a.getResourceId(5,
                R.drawable.pspdf__ic_import_document);

        duplicateIcon = a.getResourceId(1,
                R.drawable.pspdf__ic_duplicate_page);

        moreIcon = a.getResourceId(6, R.drawable.pspdf__ic_more_horizontal);

        doneIcon = a.getResourceId(0, R.drawable.pspdf__ic_done);

        // Recycled only after the last read; the TypedArray must not be used afterwards.
        a.recycle();

        // Initialize main menu item.
        closeButton.setIconColor(iconColor);
        closeButton.setIcon(DrawableLoader.getDrawable(context,
                R.drawable.pspdf__ic_arrow_back));
        // Runs after iconColor has been read, so the themed color is the one applied.
        applyIconColor(iconColor);

        setDraggable(true);
        // The default dock is LEFT when l6.a(context, 540) returns true and TOP otherwise;
        // ToolbarPositionStore.getPosition receives this default and its result is the position
        // actually used.
        ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition =
                l6.a(getContext(), 540)
                        ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT
                        : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;

        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarPositionStore.from(getContext())
                .getPosition(this, defaultPosition);
        // EnumSet.allOf marks every Position as allowed, so the draggable toolbar may be docked on
        // any side.
        setLayoutParams(
                new ToolbarCoordinatorLayout.LayoutParams(position,
                        EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));

        setUseBackButtonForCloseWhenHorizontal(false);

        // The grouping rule is installed before setMenuItems, so it is already set when the items
        // arrive.
        setMenuItemGroupingRule(new ContextualToolbarMenuGrouper(context));
        setMenuItems(createMenuItems());
    }

    /**
     * Builds nine entries: rotate, duplicate, remove, undo, redo, the more group, export and
     * import at START, and done at END. Every entry gets the same two colors and false as its last
     * argument, and each title argument comes from ye.a with a string resource id.
     */
    @NonNull
    private List<ContextualToolbarMenuItem> createMenuItems() {
        final Context context = getContext();
        ArrayList<ContextualToolbarMenuItem> items = new ArrayList<>();

        // Add all other menu items.
        items.add(ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_rotate_pages,
                DrawableLoader.getDrawable(context, rotateIcon),
                ye.a(context, 2132017725, null), iconColor,
                secondaryColor, ContextualToolbarMenuItem.Position.START, false));

        items.add(ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_duplicate_pages,
                DrawableLoader.getDrawable(context, duplicateIcon),
                ye.a(context, 2132017579, null), iconColor,
                secondaryColor, ContextualToolbarMenuItem.Position.START, false));

        items.add(ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_remove_pages,
                DrawableLoader.getDrawable(context, deleteIcon),
                ye.a(context, 2132017522, null), iconColor,
                secondaryColor, ContextualToolbarMenuItem.Position.START, false));

        items.add(ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_done,
                DrawableLoader.getDrawable(context, doneIcon),
                ye.a(context, 2132017727, null), iconColor, secondaryColor,
                ContextualToolbarMenuItem.Position.END, false));

        ContextualToolbarMenuItem undoButton = ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_undo,
                DrawableLoader.getDrawable(context, undoIcon),
                ye.a(context, 2132017788, null), iconColor,
                secondaryColor, ContextualToolbarMenuItem.Position.START, false);
        // documentEditor is still null when a constructor reaches this through initViews, so undo
        // and redo start disabled until updateMenuItemsState runs with a controller.
        undoButton.setEnabled(documentEditor != null && documentEditor.isUndoEnabled());
        items.add(undoButton);

        ContextualToolbarMenuItem redoButton = ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_redo,
                DrawableLoader.getDrawable(context, redoIcon),
                ye.a(context, 2132017714, null), iconColor,
                secondaryColor, ContextualToolbarMenuItem.Position.START, false);
        redoButton.setEnabled(documentEditor != null && documentEditor.isRedoEnabled());
        items.add(redoButton);

        // This single item is the visible face of the more group and shares the group's id.
        ContextualToolbarMenuItem group =
                ContextualToolbarMenuItem.createSingleItem(context,
                        R.id.pspdf__document_editing_toolbar_group_more,
                        DrawableLoader.getDrawable(context, moreIcon),
                        ye.a(context, 2132017638, null), iconColor, secondaryColor,
                        ContextualToolbarMenuItem.Position.START, false);

        // The group starts with an empty child list.
        items.add(ContextualToolbarMenuItem.createGroupItem(
                R.id.pspdf__document_editing_toolbar_group_more,
                ContextualToolbarMenuItem.Position.START, false, new ArrayList<>(), group));

        items.add(ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_export_pages,
                DrawableLoader.getDrawable(context, exportIcon),
                ye.a(context, 2132017608, null), iconColor,
                secondaryColor, ContextualToolbarMenuItem.Position.START, false));
        items.add(ContextualToolbarMenuItem.createSingleItem(context,
                R.id.pspdf__document_editing_toolbar_item_import_document,
                DrawableLoader.getDrawable(context, importIcon),
                ye.a(context, 2132017623, null), iconColor,
                secondaryColor, ContextualToolbarMenuItem.Position.START, false));

        return items;
    }

    @Override
    public final boolean hasController() {
        return documentEditor != null;
    }

    @Override
    public void onDocumentEditingPageSelectionChanged(@NonNull DocumentEditingController controller) {
        // Update buttons (selection, undo, redo etc).
        updateMenuItemsState();
    }

    @Override
    protected final void onMenuItemClicked(ContextualToolbarMenuItem menuItem) {
        // Nothing to do without a controller.
        if (documentEditor != null) {
            // The close button is matched by identity before any id comparison; an id that matches
            // none of the branches triggers no action but still refreshes the states.
            int id = menuItem.getId();
            // Close this toolbar
            if (menuItem == closeButton) {
                documentEditor.exitActiveMode();
            } else if (id == R.id.pspdf__document_editing_toolbar_item_remove_pages) {
                documentEditor.removeSelectedPages();
            } else if (id == R.id.pspdf__document_editing_toolbar_item_undo) {
                documentEditor.undo();
            } else if (id == R.id.pspdf__document_editing_toolbar_item_redo) {
                documentEditor.redo();
            } else if (id == R.id.pspdf__document_editing_toolbar_item_export_pages) {
                documentEditor.exportSelectedPages(getContext());
            } else if (id == R.id.pspdf__document_editing_toolbar_item_import_document) {
                documentEditor.importDocument(getContext());
            } else if (id == R.id.pspdf__document_editing_toolbar_item_done) {
                // The done item itself is passed to the controller along with the context.
                documentEditor.performSaving(getContext(), menuItem);
            } else if (id == R.id.pspdf__document_editing_toolbar_item_rotate_pages) {
                documentEditor.rotateSelectedPages();
            } else if (id == R.id.pspdf__document_editing_toolbar_item_duplicate_pages) {
                documentEditor.duplicateSelectedPages();
            }
            // Runs after each action so enablement follows the new selection and the new undo and
            // redo state.
            updateMenuItemsState();
        }
    }


    /**
     * Recomputes enablement and export visibility from the controller and leaves items untouched
     * while it is null. Done is enabled only if undo is possible and the document is not empty:
     * after removing every page, undo is possible but the document is empty, so done stays
     * disabled.
     */
    public final void updateMenuItemsState() {
        // Nothing to do without a controller.
        if (documentEditor == null) {
            return;
        }

        // Example: with zero pages selected, duplicate, rotate, export and remove are all
        // disabled; selecting one page enables all four, though export is still hidden when the
        // controller reports export as unsupported.
        boolean anyPageSelected = !documentEditor.getSelectedPages().isEmpty();

        // Update duplicate button.
        setMenuItemEnabled(
                R.id.pspdf__document_editing_toolbar_item_duplicate_pages,
                anyPageSelected);

        // Update rotate button.
        setMenuItemEnabled(
                R.id.pspdf__document_editing_toolbar_item_rotate_pages,
                anyPageSelected);

        // Update export button.
        setMenuItemEnabled(
                R.id.pspdf__document_editing_toolbar_item_export_pages,
                anyPageSelected);

        // Update delete button.
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_remove_pages, anyPageSelected);

        // Hide export if exporting is not supported.
        setMenuItemVisibility(R.id.pspdf__document_editing_toolbar_item_export_pages,
                documentEditor.isExportEnabled() ? View.VISIBLE : View.GONE);

        // Disable undo if we can't undo.
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_undo,
                documentEditor.isUndoEnabled());

        // Disable redo if we can't redo.
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_redo,
                documentEditor.isRedoEnabled());

        // Disable save if we can't undo or if the document would be left empty.
        setMenuItemEnabled(R.id.pspdf__document_editing_toolbar_item_done,
                documentEditor.isUndoEnabled() && !documentEditor.isDocumentEmpty());
    }


}
