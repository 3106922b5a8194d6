/*
 * Builds the contextual toolbar shown while text is selected, and routes its buttons to the
 * TextSelectionController or to share, copy and speak helpers. Construction reads the icon tints
 * and drawables from the theme into fields. populateMenu later uses them to build the items once a
 * controller is set, and onItemSelected dispatches clicks by item id. The public controller must
 * be assigned before populateMenu does anything, and menuPopulated keeps the menu from being
 * rebuilt on later calls. Each click handler first reads the controller's current TextSelection,
 * so a click with no selection does nothing, not even closing.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.internal.e5;
import com.pspdfkit.internal.kp;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.samsara.beyond23.R;

import java.util.ArrayList;

/**
 * The contextual toolbar meant for use with the text selection. Contains items like highlight, copy and share.
 */
public class TextSelectionToolbar extends ContextualToolbarBase<TextSelectionController> {

    /**
     * Styleable array whose positions 0 to 7 are read by index in initStyle.
     */
    private static final int[] styleableAttrs = ResourceIds.styleable.textSelectionToolbar;
    private static final int DEFAULT_STYLE_ATTR = 2130969763;

    /** The {@link TextSelectionController} used by the toolbar. */
    public TextSelectionController controller;

    private int iconColor;
    private int iconColorSecondary;
    private int shareIconRes;
    private int speakIconRes;
    private int copyIconRes;
    private int highlightIconRes;
    private int searchIconRes;
    private int linkIconRes;

    /**
     * Set after the first successful build; clearing it makes the next populateMenu build and
     * install a fresh list.
     */
    public boolean menuPopulated = false;

    public TextSelectionToolbar( final Context context ) {
        super(context);
        initStyle(context);
    }

    public TextSelectionToolbar( final Context context, final AttributeSet attrs ) {
        super(context, attrs);
        initStyle(context);
    }

    public TextSelectionToolbar( final Context context, final AttributeSet attrs, final int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }

    /**
     * Runs from each constructor after super, so the icon fields hold theme values before
     * populateMenu reads them.
     */
    private void initStyle( Context context ) {
        setId(R.id.pspdf__text_selection_toolbar);
        // The attribute set passed here is null, so values come only from the theme through the
        // default style attribute, not from XML attributes given to the constructor.
        final TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(null, styleableAttrs, DEFAULT_STYLE_ATTR, 0);
        final int iconColorIndex = ResourceIds.styleable.tintModeStyle;
        // Each lookup falls back to the given default when the theme leaves that index unset; the
        // icons default to bundled pspdf drawables.
        iconColor = typedArray.getColor(2, defaultIconColor());
        final int iconColorSecondaryIndex = ResourceIds.styleable.tintListStyle;
        final int backgroundColor = typedArray.getColor(3, defaultTintColor());
        final int shareIconIndex = ResourceIds.styleable.logoStyle;
        shareIconRes = typedArray.getResourceId(6, R.drawable.pspdf__ic_share);
        // The secondary icon color is the color read at index 3.
        iconColorSecondary = backgroundColor;
        final int copyIconIndex = ResourceIds.styleable.resourceStyle;
        copyIconRes = typedArray.getResourceId(0, R.drawable.pspdf__ic_content_copy);
        final int speakIconIndex = ResourceIds.styleable.insetsStyle;
        speakIconRes = typedArray.getResourceId(7, R.drawable.pspdf__ic_hearing);
        final int highlightIconIndex = ResourceIds.styleable.toolbarStyle;
        highlightIconRes = typedArray.getResourceId(1, R.drawable.pspdf__ic_highlight);
        final int searchIconIndex = ResourceIds.styleable.gravityStyle;
        searchIconRes = typedArray.getResourceId(5, R.drawable.pspdf__ic_search);
        final int linkIconIndex = ResourceIds.styleable.systemViewStyle;
        linkIconRes = typedArray.getResourceId(4, R.drawable.pspdf__ic_link);

        // Recycled only after the last read; the TypedArray must not be used afterwards.
        typedArray.recycle();

        // Applies the primary tint to the close item and passes it to applyIconColor.
        closeItem.setIconColor(iconColor);
        applyIconColor(iconColor);
    }

    /** Returns whether this toolbar has a controller or not. */
    @Override
    public final boolean hasController() {
        return controller != null;
    }

    @Override
    protected final void onItemSelected( final ContextualToolbarMenuItem item ) {
        // Handle clicks.
        final TextSelection textSelection = controller != null ? controller.getTextSelection() : null;
        // Without a controller or a current text selection every click is ignored, the close item
        // included.
        if (controller == null || textSelection == null) {return;}

        final int itemId = item.getId();
        // The close item is matched by identity rather than by id.
        if (item == closeItem) {
            controller.exitActiveMode();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_share) {
            // Share selection.
            if (!TextUtils.isEmpty(textSelection.text)) {
                // This branch runs only for non-empty text, and the share intent goes through a
                // system chooser with no title.
                final Context context = getContext();
                final String selectedText = textSelection.text;
                if (!TextUtils.isEmpty(selectedText)) {
                    context.startActivity(Intent.createChooser(ShareIntents.createShareIntent(selectedText), null));
                }
                // Passed to the uf chain only when the share branch ran, tagged with the action
                // and the selection's page index.
                uf.c().a("perform_text_selection_action").a("action", "share")
                        .a("page_index", textSelection.pageIndex).a();
            }

        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_copy) {
            // Copy to clipboard.
            e5.a(textSelection.text, "", getContext(), 2132017785);
            // Copy and close are the only branches here that call exitActiveMode directly.
            controller.exitActiveMode();
            uf.c().a("perform_text_selection_action").a("action", "clipboard")
                    .a("page_index", textSelection.pageIndex).a();

        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_highlight) {
            // Highlight the selection.
            controller.highlightSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_speak) {
            // Speak the selection.
            kp.a(getContext(), textSelection.text);
            // Like share and copy, passes the action name and the selection's page index to the uf
            // chain.
            uf.c().a("perform_text_selection_action").a("action", "tts")
                    .a("page_index", textSelection.pageIndex).a();

        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_search) {
            // Search the selection.
            if (controller != null) {
                controller.searchSelectedText();
            }

        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_link) {
            // Create a link.
            if (controller != null) {
                controller.createLinkAboveSelectedText();
            }
        }
    }

    /** Creates and populates the toolbar menu the first time. */
    public final void populateMenu() {
        // When called before a controller is set, this returns without setting menuPopulated, so a
        // later call still builds the menu.
        if (controller == null) {return;}

        if (!menuPopulated) {
            final Context context = getContext();

            // Items are added in display order: copy, highlight, speak, search, optional share,
            // then link. The list grows past its initial capacity of five when share is included.
            final ArrayList<ContextualToolbarMenuItem> toolbarMenuItems = new ArrayList<>(5);
            ContextualToolbarMenuItem item;

            item = ContextualToolbarMenuItem.createSingleItem(
                    context, R.id.pspdf__text_selection_toolbar_item_copy,
                    DrawableResolver.resolve(context, copyIconRes), ye.a(context, 2132017423, null),
                    iconColor, iconColorSecondary, ContextualToolbarMenuItem.Position.END, false);
            // Copy needs both the document's text-extraction permission and an application policy
            // that allows TEXT_COPY_PASTE.
            item.setEnabled((controller == null || controller.isTextExtractionEnabledByDocumentPermissions())
                    && PolicyProvider.current().isAllowed(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE));
            toolbarMenuItems.add(item);

            item = ContextualToolbarMenuItem.createSingleItem(
                    context, R.id.pspdf__text_selection_toolbar_item_highlight,
                    DrawableResolver.resolve(context, highlightIconRes),
                    ye.a(context, 2132017585, null),
                    iconColor, iconColorSecondary, ContextualToolbarMenuItem.Position.END, false);
            // Highlight depends only on configuration, not on document permissions.
            item.setEnabled(controller == null || controller.isTextHighlightingEnabledByConfiguration());
            toolbarMenuItems.add(item);

            item = ContextualToolbarMenuItem.createSingleItem(
                    context, R.id.pspdf__text_selection_toolbar_item_speak,
                    DrawableResolver.resolve(context, speakIconRes),
                    ye.a(context, 2132017424, null),
                    iconColor, iconColorSecondary, ContextualToolbarMenuItem.Position.END, false);
            // Speak is enabled if either permission allows it, so it can stay usable when copy is
            // disabled by the extraction permission.
            item.setEnabled(controller == null || controller.isTextExtractionEnabledByDocumentPermissions() ||
                    controller.isTextSpeakEnabledByDocumentPermissions());
            toolbarMenuItems.add(item);

            item = ContextualToolbarMenuItem.createSingleItem(
                    context, R.id.pspdf__text_selection_toolbar_item_search,
                    DrawableResolver.resolve(context, searchIconRes),
                    ye.a(context, 2132017430, null),
                    iconColor, iconColorSecondary, ContextualToolbarMenuItem.Position.END, false);
            // Search gets no setEnabled call and keeps the state createSingleItem gives it.
            toolbarMenuItems.add(item);

            // Share is left out entirely, rather than disabled, when configuration turns sharing
            // off.
            if (controller != null && controller.isTextSharingEnabledByConfiguration()) {
                item = ContextualToolbarMenuItem.createSingleItem(
                        context, R.id.pspdf__text_selection_toolbar_item_share,
                        DrawableResolver.resolve(context, shareIconRes),
                        ye.a(context, 2132017753, null),
                        iconColor, iconColorSecondary, ContextualToolbarMenuItem.Position.END, false);
                // When present, share uses the same gate as copy.
                item.setEnabled(controller.isTextExtractionEnabledByDocumentPermissions()
                        && PolicyProvider.current().isAllowed(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE));
                toolbarMenuItems.add(item);
            }

            item = ContextualToolbarMenuItem.createSingleItem(
                    context, R.id.pspdf__text_selection_toolbar_item_link,
                    DrawableResolver.resolve(context, linkIconRes),
                    ye.a(context, 2132017511, null),
                    iconColor, iconColorSecondary, ContextualToolbarMenuItem.Position.END, false);
            // Link creation depends only on configuration.
            item.setEnabled(controller != null && controller.isLinkCreationEnabledByConfiguration());
            toolbarMenuItems.add(item);

            // The flag is set only after the items are installed.
            setMenuItems(toolbarMenuItems);
            menuPopulated = true;
        }
    }
}
