/*
 * Builds and keeps up to date the contextual buttons shown for the selected annotation: undo and
 * redo, note, style picker, edit, play and record, share, delete, copy and cut. attach links the
 * toolbar to a controller's annotation manager and, when undo is enabled, to the fragment's undo
 * manager. After that, an editing-mode change rebuilds the whole item list through buildMenuItems,
 * while annotation updates and undo history changes only refresh enabled state and visibility
 * through updateToolbarItems and updateUndoRedoItems. Clicks are routed by item id in
 * onContextualToolbarMenuItemClick, and release must be called to unregister the listeners and
 * drop the shared references.
 */
package app

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.configuration.AnnotationProperty
import com.pspdfkit.annotations.sound.AudioEncoding
import com.pspdfkit.configuration.sharing.ShareFeatures
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.internal.d2
import com.pspdfkit.internal.dq
import com.pspdfkit.internal.h5
import com.pspdfkit.internal.kk
import com.pspdfkit.internal.uf
import com.pspdfkit.internal.ye
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem
import com.samsara.beyond23.R

/**
 * Contextual toolbar shown while an annotation is selected for editing.
 */
open class AnnotationEditingToolbar : ContextualToolbar<AnnotationController>, AnnotationProvider.OnAnnotationUpdatedListener, AnnotationManager.OnChangeAnnotationEditingModeListener, OnUndoHistoryChangeListener {
    /**
     * Set by attach and replaced on every editing-mode change, including with null.
     * isValidForContent and all the handlers read it, and most methods return early or report
     * false when it is null.
     */
    @JvmField
    internal var annotationController: AnnotationController? = null
    /**
     * Read from the theme with getColor in readAttributes, and passed as the selected-state color
     * to every menu item and to the picker icon.
     */
    private var colorIndexSelected: Int = 0
    /**
     * Drawable resource ids for the buttons. They come from the theme, with a bundled drawable as
     * the fallback for each, and are read only when items are built.
     */
    private var editIconResId: Int = 0
    private var deleteIconResId: Int = 0
    private var noteIconResId: Int = 0
    private var noteIconResIdAlt: Int = 0
    private var shareIconResId: Int = 0
    private var playIconResId: Int = 0
    private var recordIconResId: Int = 0
    private var undoIconResId: Int = 0
    private var redoIconResId: Int = 0
    private var copyIconResId: Int = 0
    private var cutIconResId: Int = 0
    /**
     * Tint for the close button and every item. It is also passed to h5.a when the picker icon is
     * created or redrawn.
     */
    private var themeColor: Int = 0
    /**
     * Holds the most recent share task started by a click. release calls its a() method and then
     * clears the field.
     */
    private var shareTask: d2? = null
    /**
     * Assigned as a side effect of building the undo/redo group item, and null until that happens.
     * updateUndoRedoItems passes canUndo and canRedo to it.
     */
    private var undoRedoState: dq? = null
    /**
     * Set only when the fragment configuration enables undo. While it is null, updateUndoRedoItems
     * does nothing and undo and redo clicks are ignored.
     */
    private var undoRedoManager: UndoManager? = null
    /**
     * Captured in attach and used only by release to unregister the two annotation listeners.
     */
    private var annotationManager: AnnotationManager? = null

    /**
     * All three constructors pass their arguments to the superclass and then run the same
     * initialize, so the setup does not depend on how the view is created.
     */
    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    /**
     * Order matters here: readAttributes has to run first, so that the close button tint and
     * setIcons get the theme color instead of the field's initial 0.
     */
    private fun initialize(context: Context) {
        id = R.id.pspdf__annotation_editing_toolbar
        readAttributes(context)
        closeButton.setIconColor(themeColor)

        setIcons(themeColor)

        setMenuItemGroupingRule(ToolbarGroupingRule(getContext()))
    }

    /**
     * No AttributeSet is passed, so only the theme style named by ATTR_STYLE and the fallbacks
     * given here apply. Each numeric index is a position in ATTRS, so the indices and that array
     * must change together. Every read must happen before recycle.
     */
    private fun readAttributes(context: Context) {
        val a = context.theme.obtainStyledAttributes(null, ATTRS, ATTR_STYLE, 0)
        themeColor = a.getColor(6, defaultColor())
        colorIndexSelected = a.getColor(7, defaultColorSelected())
        editIconResId = a.getResourceId(5, R.drawable.pspdf__ic_edit)
        deleteIconResId = a.getResourceId(4, R.drawable.pspdf__ic_delete)
        shareIconResId = a.getResourceId(11, R.drawable.pspdf__ic_share)
        noteIconResId = a.getResourceId(1, R.drawable.pspdf__ic_replies)
        noteIconResIdAlt = a.getResourceId(0, R.drawable.pspdf__ic_instant_comment)
        copyIconResId = a.getResourceId(2, R.drawable.pspdf__ic_content_copy)
        cutIconResId = a.getResourceId(3, R.drawable.pspdf__ic_content_cut)
        undoIconResId = a.getResourceId(12, R.drawable.pspdf__ic_undo)
        redoIconResId = a.getResourceId(10, R.drawable.pspdf__ic_redo)
        playIconResId = a.getResourceId(8, R.drawable.pspdf__ic_play)
        recordIconResId = a.getResourceId(9, R.drawable.pspdf__ic_record)
        a.recycle()
    }

    /**
     * Returns true only while a controller is held: after attach or a non-null mode change, and
     * before release or a mode change to null.
     */
    final override fun isValidForContent(): Boolean {
        return annotationController != null
    }

    /**
     * Call this method to clean up references to annotation controller and annotation manager.
     */
    fun release() {
        // Listeners are removed through the manager kept from attach, so they are removed even
        // after an editing mode change has cleared the controller.
        annotationManager?.apply {
            removeOnAnnotationUpdatedListener(this@AnnotationEditingToolbar)
            removeOnAnnotationEditingModeChangeListener(this@AnnotationEditingToolbar)
            this@AnnotationEditingToolbar.annotationManager = null
        }
        // With the controller cleared, isValidForContent returns false and the click handler
        // returns at its first check.
        annotationController = null
        // Runs only if attachUndoManager registered a listener, which happens only when undo was
        // enabled.
        undoRedoManager?.apply {
            removeOnUndoHistoryChangeListener(this@AnnotationEditingToolbar)
            undoRedoManager = null
        }

        // Any stored share task gets its a() call and is dropped, so the toolbar no longer refers
        // to it.
        shareTask?.apply {
            a()
            shareTask = null
        }
    }

    /**
     * Runs for any annotation update, not only for the selected annotation. It refreshes the
     * states of the existing items but does not rebuild the list, so the set of items that depends
     * on the type stays as it was built.
     */
    override fun onAnnotationUpdated(annotation: Annotation) {
        updateToolbarItems()
    }

    /**
     * The create, remove and z-order callbacks, like the enter and exit mode callbacks, have no
     * effect. Only mode changes, annotation updates and undo history changes change the toolbar.
     */
    override fun onAnnotationCreated(annotation: Annotation) {}

    override fun onAnnotationRemoved(annotation: Annotation) {}

    override fun onAnnotationZOrderChanged(pageIndex: Int, oldOrder: List<Annotation>, newOrder: List<Annotation>) {}

    override fun onEnterAnnotationEditingMode(annotationController: AnnotationController) {}

    /**
     * Even a null controller is stored, which makes the toolbar invalid. Only a non-null
     * controller rebuilds the menu, and the two refreshes run after setMenuItems because they look
     * items up by id in the list just set.
     */
    override fun onChangeAnnotationEditingMode(annotationController: AnnotationController?) {
        this.annotationController = annotationController
        if (annotationController != null) {
            setMenuItems(buildMenuItems(annotationController))
            updateToolbarItems()
            updateUndoRedoItems()
        }
    }

    override fun onExitAnnotationEditingMode(annotationController: AnnotationController) {}

    /**
     * Attaches this toolbar to an [AnnotationController] to listen for needed events.
     *
     * @param annotationController The annotation controller to attach to.
     */
    fun attach(annotationController: AnnotationController) {
        // The controller and its manager are stored before the listeners are added.
        // attachUndoManager then has to run before the items are built, because
        // updateUndoRedoItems returns at once while undoRedoManager is null.
        this.annotationController = annotationController
        this.annotationManager = annotationController.annotationManager
        annotationController.annotationManager.addOnAnnotationUpdatedListener(this)
        annotationController.annotationManager.addOnAnnotationEditingModeChangeListener(this)
        attachUndoManager()

        // Update options for type of selected annotation.
        this.annotationController?.let {
            setMenuItems(buildMenuItems(it))
            updateToolbarItems()
            updateUndoRedoItems()
        }
    }

    /**
     * Registers this toolbar with the fragment's undo manager when undo is enabled,
     * so the undo and redo buttons follow the undo history.
     */
    private fun attachUndoManager() {
        // Registers only when the fragment configuration enables undo. Otherwise undoRedoManager
        // is left unchanged, and after release it is null.
        val annotationController = annotationController ?: return
        val pdfFragment = annotationController.fragment
        if (pdfFragment.configuration.isUndoEnabled) {
            undoRedoManager = pdfFragment.undoManager
            undoRedoManager!!.addOnUndoHistoryChangeListener(this)
        }
    }

    /**
     * Called when the undo history changes; updates the undo and redo buttons.
     */
    final override fun onUndoHistoryChanged() {
        updateUndoRedoItems()
    }

    /**
     * A null controller configuration counts as allowing both undo and redo. The group is enabled
     * when an allowed action is available. For example, with undo allowed, canUndo true and
     * canRedo false, the group and the undo item are enabled and the redo item is disabled. The
     * two single items follow only canUndo and canRedo and ignore the configuration flags.
     */
    private fun updateUndoRedoItems() {
        val undoRedoManager = undoRedoManager ?: return
        val configuration = annotationController?.configuration
        val undoEnabled = configuration == null || configuration.isUndoEnabled
        val redoEnabled = configuration == null || configuration.isRedoEnabled
        val canUndo = undoRedoManager.canUndo()
        val canRedo = undoRedoManager.canRedo()
        setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                undoEnabled && canUndo || redoEnabled && canRedo)
        setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_undo, canUndo)
        setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_redo, canRedo)
        // The same two flags go to the object created with the group item, if the group has been
        // built.
        undoRedoState?.let {
            it.b(canUndo)
            it.a(canRedo)
        }
    }

    /**
     * Builds the menu items for the currently selected annotation.
     *
     * @param annotationController The annotation controller to attach to.
     */
    private fun buildMenuItems(annotationController: AnnotationController): List<ContextualToolbarMenuItem> {
        // Returns a new list on each call, and the order in which the checks below add items is
        // the order of the list. The parameter supplies the selection, fragment and configuration,
        // while several later checks read the field, which both callers set to this same
        // controller just before calling.
        val context = getContext()
        val annotation = annotationController.currentlySelectedAnnotation
        val pdfFragment = annotationController.fragment
        val items = ArrayList<ContextualToolbarMenuItem>(4)

        // With nothing selected the result is an empty list, so setMenuItems receives no items.
        if (annotation == null) {
            return items
        }

        val attributeReader = uf.j()
        var isSettingsViewAvailable = false

        // Both checks run while holding the lock of the object returned by uf.j(). The flag
        // becomes true only when the first check is false and the second is true.
        synchronized(attributeReader) {
            val isDrmProtected = attributeReader.d()
            if (!isDrmProtected && attributeReader.s()) {
                isSettingsViewAvailable = true
            }
        }

        // In this case only the delete button is offered.
        if (isSettingsViewAvailable && annotation.properties.a(2000, false)) {
            // This delete item uses the same id and tooltip resource as the regular delete button,
            // so clicks and the locked-for-delete refresh treat it the same way. The return below
            // skips every other item, undo and redo included.
            items.add(ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_delete,
                    DrawableLoader.getDrawable(context, deleteIconResId),
                    ye.a(
                            context,
                            2132017520,
                            null
                    ),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false
            ))

            return items
        }

        // configuration may be null, and every check below treats null as allowing both undo and
        // redo.
        val configuration = annotationController.configuration
        // An instant comment hides the picker, share, delete, copy and cut items, and it swaps the
        // icon and tooltip of the note and edit items.
        val isInstantComment = annotation.internalData.hasInstantComments()

        if (this.annotationController?.currentlySelectedAnnotation != null &&
                this.annotationController?.currentlySelectedAnnotation?.type != AnnotationType.FILE &&
                (configuration == null || configuration.isUndoEnabled)) {
            // Add Undo and Redo buttons.
            var menuItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    DrawableLoader.getDrawable(context, undoIconResId),
                    ye.a(context, 2132017788, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            // The standalone undo item. Redo is added next only if the configuration allows it.
            items.add(menuItem)

            if (configuration == null || configuration.isRedoEnabled) {
                menuItem = ContextualToolbarMenuItem.createSingleItem(
                        context,
                        R.id.pspdf__annotation_editing_toolbar_item_redo,
                        DrawableLoader.getDrawable(context, redoIconResId),
                        ye.a(context, 2132017714, null),
                        themeColor,
                        colorIndexSelected,
                        ContextualToolbarMenuItem.Position.END,
                        false)

                items.add(menuItem)
            }

            // Both flags and both icon ids go to the dq object that serves as this item's icon.
            // The same object is stored in undoRedoState.
            val shouldShowUndo = configuration == null || configuration.isUndoEnabled
            val shouldShowRedo = configuration == null || configuration.isRedoEnabled

            // This item reuses the undo item id, so a click on it goes through the undo branch of
            // the click handler.
            val item = ContextualToolbarMenuItem
                .createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_undo,
                    dq(context,
                        shouldShowUndo, shouldShowRedo, undoIconResId, redoIconResId)
                        .also { this.undoRedoState = it },
                    ye.a(context, 2132017788, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)

            // A group with an empty submenu list, and the item above as the item it shows. The
            // click handler handles its id the same way as undo.
            val undoRedoMenu = ContextualToolbarMenuItem
                .createGroupItem(
                    R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                    ContextualToolbarMenuItem.Position.END,
                    false,
                    ArrayList<ContextualToolbarMenuItem>(),
                    item)

            undoRedoMenu.setOpenSubmenuOnClick(false)
            undoRedoMenu.setCloseSubmenuOnItemClick(false)
            items.add(undoRedoMenu)
            // This runs before the items reach setMenuItems, and both callers run it again
            // afterwards. Here it passes the current canUndo and canRedo to the undoRedoState just
            // created.
            updateUndoRedoItems()
        }

        // Add the annotation note button.
        val annotationPropertySupported = pdfFragment.annotationConfiguration.isAnnotationPropertySupported(annotation.type, AnnotationProperty.ANNOTATION_NOTE)
        if ((kk.n(annotation)
                        && annotationPropertySupported)
                || (annotation.type === AnnotationType.FREETEXT
                        && annotationPropertySupported
                        && uf.j().b(pdfFragment.configuration))) {
            // Instant comments use the alternative icon and tooltip. The click still goes to
            // openAnnotationEditor(true).
            val icon = if (isInstantComment) noteIconResIdAlt else noteIconResId
            val tooltipString = if (isInstantComment) 2132017648 else 2132017591
            val menuItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                    DrawableLoader.getDrawable(context, icon),
                    ye.a(context, tooltipString, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            menuItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(menuItem)
        }

        // Add picker options for annotation types other than notes and sounds.
        if (!isInstantComment && annotation.type !== AnnotationType.NOTE && annotation.type !== AnnotationType.SOUND) {
            // The icon is drawn by h5.a from the theme and selected colors. Tinting is turned off
            // so the toolbar tint does not replace those colors, and updateToolbarItems redraws
            // the icon with the annotation's own color.
            val menuItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_picker,
                    h5.a(context, themeColor, colorIndexSelected),
                    ye.a(context, 2132017582, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            menuItem.setTintingEnabled(false)
            items.add(menuItem)
        }

        // Add edit or comment icon for Notes.
        if (annotation.type === AnnotationType.NOTE) {
            // A click on this item goes to openAnnotationEditor(false), which always opens the
            // note editor for a note, whatever the flag.
            val icon = if (isInstantComment) noteIconResIdAlt else editIconResId
            val tooltipString = if (isInstantComment) 2132017648 else 2132017580
            val menuItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_edit,
                    DrawableLoader.getDrawable(context, icon),
                    ye.a(context, tooltipString, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            items.add(menuItem)
        }

        // Add Play and Record buttons if a sound annotation is selected.
        if (annotation.type === AnnotationType.SOUND) {
            // Play and record are both added for every sound annotation. updateToolbarItems then
            // shows or hides each one according to the controller.
            val menuItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_play,
                    DrawableLoader.getDrawable(context, playIconResId),
                    ye.a(context, 2132017479, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            menuItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(menuItem)

            val recordItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_record,
                    DrawableLoader.getDrawable(context, recordIconResId),
                    ye.a(context, 2132017480, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            recordItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(recordItem)
        }

        // Add the share button if the share feature is enabled.
        if (!isInstantComment && (isNoteOrFreeTextShareAllowed() || isFileShareAllowed() ||
                        isImageShareAllowed() || isSoundShareAllowed())) {
            // The item is added when the share feature for the selected type is on. Whether it can
            // be clicked depends on canShare, which also requires extract permission and content
            // for the type.
            val menuItem: ContextualToolbarMenuItem = ContextualToolbarMenuItem.createSingleItem(
                    context,
                    R.id.pspdf__annotation_editing_toolbar_item_share,
                    DrawableLoader.getDrawable(context, shareIconResId),
                    ye.a(context, 2132017753, null),
                    themeColor,
                    colorIndexSelected,
                    ContextualToolbarMenuItem.Position.END,
                    false)
            menuItem.setDisplayOutsideOfSubmenuIfPossible(true)
            items.add(menuItem)
        }

        // Add delete button for all annotation types except files.
        if (!isInstantComment && this.annotationController?.currentlySelectedAnnotation != null &&
                this.annotationController?.currentlySelectedAnnotation?.type != AnnotationType.FILE) {
            // Its enabled state is set later from isLockedForDelete in updateToolbarItems.
            items.add(
                    ContextualToolbarMenuItem.createSingleItem(
                            context,
                            R.id.pspdf__annotation_editing_toolbar_item_delete,
                            DrawableLoader.getDrawable(context, deleteIconResId),
                            ye.a(context, 2132017520, null),
                            themeColor,
                            colorIndexSelected,
                            ContextualToolbarMenuItem.Position.END,
                            false
                    )
            )
        }

        // Add copy/cut buttons when the configuration and the clipboard allow it.
        if (!isInstantComment && this.annotationController != null && this.annotationController!!.fragment.configuration.lifecycle && this.annotationController?.currentlySelectedAnnotation != null) {
            val clipboardManager = uf.d()
            if (clipboardManager.a(this.annotationController!!.currentlySelectedAnnotation!!)) {
                items.add(
                        ContextualToolbarMenuItem.createSingleItem(
                                context,
                                R.id.pspdf__annotation_editing_toolbar_item_copy,
                                DrawableLoader.getDrawable(context, copyIconResId),
                                ye.a(context, 2132017510, null),
                                themeColor,
                                colorIndexSelected,
                                ContextualToolbarMenuItem.Position.START,
                                false
                        )
                )
                // Cut has two extra conditions: the selection must not be locked for delete, and
                // it must not carry the LOCKEDCONTENTS flag.
                if (this.annotationController?.currentlySelectedAnnotation != null &&
                    !this.annotationController!!.currentlySelectedAnnotation!!.isLockedForDelete &&
                    !this.annotationController!!.currentlySelectedAnnotation!!.isLocked(AnnotationFlags.LOCKEDCONTENTS)
                ) {
                    items.add(
                            ContextualToolbarMenuItem.createSingleItem(
                                    context,
                                    R.id.pspdf__annotation_editing_toolbar_item_cut,
                                    DrawableLoader.getDrawable(context, cutIconResId),
                                    ye.a(context, 2132017517, null),
                                    themeColor,
                                    colorIndexSelected,
                                    ContextualToolbarMenuItem.Position.START,
                                    false
                            )
                    )
                }
            }
        }
        return items
    }

    /**
     * Updates the state of the picker, delete, share, play and record buttons in the toolbar.
     */
    private fun updateToolbarItems() {
        // The local copy allows smart casts, and nothing changes when there is no selection. Each
        // lookup is checked for null, so items that buildMenuItems left out are skipped.
        val annotationController = annotationController
        if (annotationController?.currentlySelectedAnnotation != null) {
            var pickerButton: ContextualToolbarMenuItem? = findContextualItem(R.id.pspdf__annotation_editing_toolbar_item_picker)
            if (pickerButton != null) {
                // The icon is redrawn with the color that kk.a returns for the selection. The
                // button is disabled, but stays visible, when LOCKEDCONTENTS is set.
                if (annotationController.shouldDisplayPicker()) {
                    val locked = annotationController.currentlySelectedAnnotation!!.isLocked(AnnotationFlags.LOCKEDCONTENTS)
                    val effectiveColor = kk.a(annotationController.currentlySelectedAnnotation!!)
                    pickerButton.setIcon(h5.a(getContext(), themeColor, effectiveColor))
                    pickerButton.isEnabled = !locked
                    pickerButton.visibility = View.VISIBLE
                } else {
                    pickerButton.visibility = View.GONE
                }
            }

            val deleteButton: View? = findContextualItem(R.id.pspdf__annotation_editing_toolbar_item_delete)
            if (deleteButton != null) {
                // Covers both delete items that buildMenuItems can create, since they share this
                // id.
                deleteButton.isEnabled = !annotationController.currentlySelectedAnnotation!!.isLockedForDelete
            }
            val shareButton: View? = findContextualItem(R.id.pspdf__annotation_editing_toolbar_item_share)
            if (shareButton != null) {
                // Uses the same full check that the click handler repeats before sharing.
                shareButton.isEnabled = canShare()
            }
            val playButton: MenuItemView? = findContextualItem(R.id.pspdf__annotation_editing_toolbar_item_play)
            if (playButton != null) {
                // Play and record visibility follow the controller's checks each time, so a
                // recording or playback change picked up by onAnnotationUpdated can show or hide
                // them.
                playButton.visibility = if (annotationController.shouldDisplayPlayAudioButton()) View.VISIBLE else View.GONE
            }
            val recordButton: MenuItemView? = findContextualItem(R.id.pspdf__annotation_editing_toolbar_item_record)
            if (recordButton != null) {
                if (annotationController.shouldDisplayRecordAudioButton()) {
                    recordButton.visibility = View.VISIBLE
                } else {
                    recordButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * When the clicked item has a non-null read, that item is handled instead. Clicks are ignored
     * on disabled items or while no controller is attached.
     */
    final override fun onContextualToolbarMenuItemClick(item: ContextualToolbarMenuItem) {
        val menuItem = if (item.read != null) item.read else item

        if (menuItem == null || annotationController == null || !menuItem.isEnabled) {
            return
        }

        val itemId = menuItem.id
        if (itemId == closeButton.id) {
            // If 'X' button is clicked inside contextual menu, exit contextual mode.
            annotationController?.exitActiveMode()
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_edit || itemId == R.id.pspdf__annotation_editing_toolbar_item_picker) {
            // Edit and picker share one path: for a note this opens the note editor, and for any
            // other type it toggles the inspector.
            openAnnotationEditor(false)
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_annotation_note) {
            openAnnotationEditor(true)
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_share) {
            val annotation = annotationController?.currentlySelectedAnnotation
            if (annotation != null && canShare()) {
                // Share annotation.
                shareTask = d2.a(annotationController!!.fragment, annotation)
                shareTask!!.b()
            }
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_delete) {
            // Delete currently selected annotations.
            annotationController?.deleteCurrentlySelectedAnnotation()
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_undo || itemId == R.id.pspdf__annotation_editing_toolbar_group_undo_redo) {
            // Handles both the undo item and the undo/redo group, and does nothing when no undo
            // manager was registered or nothing can be undone.
            if (undoRedoManager?.canUndo() == true) {
                undoRedoManager?.undo()
            }
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_redo) {
            if (undoRedoManager?.canRedo() == true) {
                undoRedoManager?.redo()
            }
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_play) {
            annotationController?.enterAudioPlaybackMode()
        } else if (itemId == R.id.pspdf__annotation_editing_toolbar_item_record) {
            annotationController?.enterAudioRecordingMode()
        } else {
            // Process Clipboard events (copy / cut)
            val annotation = annotationController!!.currentlySelectedAnnotation
            val pasteManager = annotationController!!.fragment.internal.pasteManager
            if (annotation != null && pasteManager != null) {
                if (itemId == R.id.pspdf__annotation_editing_toolbar_item_copy) {
                    val task = pasteManager.a(annotation)
                    task.subscribe(AnnotationCopyCallback(this))
                } else if (menuItem.id == R.id.pspdf__annotation_editing_toolbar_item_cut) {
                    val task = pasteManager.b(annotation)
                    task.subscribe()
                }
            }
        }
    }

    /**
     * A note always opens the note editor. For other types, isNoteEditor picks between the
     * annotation editor and toggling the inspector. For example, the picker on an ink annotation
     * toggles the inspector, and the note button on that same annotation opens the editor.
     */
    private fun openAnnotationEditor(isNoteEditor: Boolean) {
        val annotationController = annotationController ?: return
        val annotation = annotationController.currentlySelectedAnnotation ?: return

        if (annotation.type === AnnotationType.NOTE) {
            annotationController.showAnnotationEditor(annotation as NoteAnnotation)
        } else {
            if (isNoteEditor) {
                annotationController.showAnnotationEditor(annotation)
            } else {
                annotationController.toggleAnnotationInspector()
            }
        }
    }

    /**
     * Only free text and note annotations qualify, and each has its own share feature. Every other
     * type returns false.
     */
    private fun isNoteOrFreeTextShareAllowed(): Boolean {
        val annotationController = annotationController ?: return false
        val annotation = annotationController.currentlySelectedAnnotation ?: return false

        if (annotation.type === AnnotationType.FREETEXT) {
            return isShareFeatureEnabled(ShareFeatures.FREE_TEXT_ANNOTATION_SHARING)
        } else if (annotation.type === AnnotationType.NOTE) {
            return isShareFeatureEnabled(ShareFeatures.NOTE_ANNOTATION_SHARING)
        }

        return false
    }

    /**
     * Requires the embedded file feature and a selected file annotation.
     */
    private fun isFileShareAllowed(): Boolean {
        return isShareFeatureEnabled(ShareFeatures.EMBEDDED_FILE_SHARING)
                && annotationController?.currentlySelectedAnnotation != null
                && annotationController?.currentlySelectedAnnotation?.type === AnnotationType.FILE
    }

    /**
     * The cast to StampAnnotation runs only after the STAMP type check passes, because && stops at
     * the first false operand.
     */
    private fun isImageShareAllowed(): Boolean {
        return (isShareFeatureEnabled(ShareFeatures.IMAGE_SHARING)
                && annotationController?.currentlySelectedAnnotation != null
                && annotationController?.currentlySelectedAnnotation?.type === AnnotationType.STAMP
                && (annotationController?.currentlySelectedAnnotation as StampAnnotation).isStampImage)
    }

    /**
     * Requires the sound feature and a selected sound annotation.
     */
    private fun isSoundShareAllowed(): Boolean {
        return (isShareFeatureEnabled(ShareFeatures.SOUND_SHARING)
                && annotationController?.currentlySelectedAnnotation != null
                && annotationController?.currentlySelectedAnnotation?.type === AnnotationType.SOUND)
    }

    /**
     * Helper to give a little more readable conditions in context of type of annotation.
     *
     * @param sharingType Sharing type you want to check.
     * @return Whether the given share type is allowed in the current configuration.
     */
    private fun isShareFeatureEnabled(sharingType: ShareFeatures): Boolean {
        // Returns false when no controller is attached, so every share check that builds on it is
        // false as well.
        return annotationController != null && annotationController!!.fragment
                .configuration.enabledShareFeatures.contains(sharingType)
    }

    /**
     * Returns false while the fragment has no document, for example before one has loaded.
     */
    private fun hasExtractPermission(): Boolean {
        return annotationController != null
                && annotationController!!.fragment.document != null
                && annotationController!!.fragment.document!!.permissions.contains(DocumentPermissions.EXTRACT)
    }

    /**
     * Because && binds tighter than ||, the return is an OR of four chains, and each one pairs a
     * share feature with extract permission. Notes and free text also need non-empty contents,
     * files need a non-null file, image stamps need nothing more, and sounds need j() on audioData
     * to be true and the encoding property, read with SIGNED as the default, to equal SIGNED. For
     * example, a free text with empty contents fails the first chain and matches none of the
     * others, so sharing is disabled.
     */
    private fun canShare(): Boolean {
        val result = isNoteOrFreeTextShareAllowed() &&
                (hasExtractPermission()
                        && annotationController != null
                        && annotationController!!.currentlySelectedAnnotation != null
                        && !TextUtils.isEmpty(annotationController!!.currentlySelectedAnnotation!!.contents))


        val annotationController = annotationController
        return result
                || isFileShareAllowed()
                && hasExtractPermission()
                && annotationController != null
                && annotationController.currentlySelectedAnnotation != null
                && annotationController.currentlySelectedAnnotation?.type === AnnotationType.FILE
                && (annotationController.currentlySelectedAnnotation as FileAnnotation).file != null
                || isImageShareAllowed() && hasExtractPermission()
                || isSoundShareAllowed()
                && hasExtractPermission()
                && annotationController != null
                && annotationController.currentlySelectedAnnotation != null
                && annotationController.currentlySelectedAnnotation?.type === AnnotationType.SOUND
                && (annotationController.currentlySelectedAnnotation as SoundAnnotation).let { soundAnnotation ->
                    // Only sound with audio data in signed encoding can be shared.
                    soundAnnotation.audioData?.j() == true
                            && soundAnnotation.audioData?.j() == true
                            && soundAnnotation.properties.a(10004, AudioEncoding::class.java, AudioEncoding.SIGNED) == AudioEncoding.SIGNED
                }
    }

    companion object {
        /**
         * The default style attribute used together with ATTRS when readAttributes reads the
         * theme.
         */
        private const val ATTR_STYLE = 2130969486

        private val ATTRS = ResourceTable.Styleable.annotationEditingToolbar
    }
}
