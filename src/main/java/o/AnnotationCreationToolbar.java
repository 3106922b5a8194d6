/*
 * Builds and drives the annotation creation toolbar. When a CreationModeController is attached,
 * the toolbar registers for settings, mode and undo history changes. It then builds its menu from
 * the AnnotationCreationToolMenuItem values that the configuration allows, plus undo/redo and a
 * picker item, and syncs selection, colors and enabled state. Menu ids map to tool and variant
 * pairs through an optional ItemToolMapper first and the internal toolsByMenuId second; clicks,
 * selection, colors and default sub items all resolve through those pairs. Clicks change the
 * controller's creation mode, toggle the inspector, exit the mode, or call undo/redo on the
 * fragment's undo history.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.dq;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.i9;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AnnotationCreationToolbar extends BaseToolbar<CreationModeController> implements CreationModeListeners.SettingsChangeListener, CreationModeListeners.ModeChangeListener, UndoHistoryListener {
   /**
    * Theme attribute set read by both buildMenuItems and initAppearance, resolved with
    * defStyleAttr as the default style and no XML attributes.
    */
   private static final int[] styleableAttrs;
   private static final int defStyleAttr;
   /**
    * Set by attachController and cleared by detachController; refreshState, updatePicker,
    * applyAnnotationColors and the settings listener do nothing while it is null.
    */
   private CreationModeController controller;
   /**
    * Optional external id-to-tool mapping; its entries win over toolsByMenuId, and its
    * isCreationModeActive result makes every id count as active.
    */
   private ItemToolMapper itemToolMapper;
   private int redoIconRes;
   private int selectedIconColor;
   private int undoIconRes;
   /**
    * Non-null only while a controller is attached whose fragment configuration passes the
    * onMultiWindowModeChanged check in registerUndoListener; updateUndoRedo and the undo/redo
    * clicks do nothing without it.
    */
   private UndoHistory undoManager;
   /**
    * Created inside buildMenuItems for the combined undo/redo item, then fed canUndo and canRedo
    * by updateUndoRedo on each history change.
    */
   private dq undoRedoState;
   private int iconColor;
   /**
    * Filled by buildMenuItems with the tool and variant of each item it adds; put replaces an
    * entry with the same id, so rebuilding keeps one pair per id. It is consulted only when the
    * mapper has no entry.
    */
   private SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> toolsByMenuId = new SparseArray();
   /**
    * Ids of tool items whose MediaBrowserCompat$CustomActionResultReceiver flag is set;
    * isMenuItemActive treats them as active even when no mapper reports active creation mode.
    */
   private Set<Integer> expandableMenuIds = new HashSet();

   static {
      styleableAttrs = ToolbarStyleables.CreationToolbar.attrs;
      defStyleAttr = 2130969485;
   }

   /**
    * Every constructor finishes with initAppearance, so id, colors, undo/redo icons, dock position
    * and grouping rule are set the same way however the view is created.
    */
   public AnnotationCreationToolbar(Context context) {
      super(context);
      this.initAppearance(context);
   }

   public AnnotationCreationToolbar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initAppearance(context);
   }

   public AnnotationCreationToolbar(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initAppearance(context);
   }

   /**
    * Builds the full item list from the current controller's configuration; with no controller
    * attached nothing is filtered and undo, redo and the picker are all added. It also fills
    * toolsByMenuId and expandableMenuIds as a side effect, so it must run before lookups that rely
    * on them.
    */
   private List<ContextualToolbarMenuItem> buildMenuItems() {
      Context context = this.getContext();
      this.closeButton.setIconColor(this.iconColor);
      i9 toolFilter = uf.j();
      CreationModeController currentController = this.controller;
      PdfConfiguration configuration;
      if (currentController != null) {
         configuration = currentController.getConfiguration();
      } else {
         configuration = null;
      }

      ArrayList items = new ArrayList(20);
      TypedArray attributes = context.getTheme().obtainStyledAttributes((AttributeSet)null, styleableAttrs, defStyleAttr, 0);
      AnnotationCreationToolMenuItem[] toolItems = AnnotationCreationToolMenuItem.values();
      int count = toolItems.length;

      for(int index = 0; index < count; ++index) {
         AnnotationCreationToolMenuItem toolItem = toolItems[index];
         boolean disabled;
         // The eraser needs both the INK annotation type and the ERASER tool to pass toolFilter.a;
         // any other item needs only its own tool (IconCompatParcelizer). With a null
         // configuration no item is left out.
         if (toolItem == AnnotationCreationToolMenuItem.ERASER_ITEM) {
            disabled = configuration != null && (!toolFilter.a(configuration, AnnotationType.INK) || !toolFilter.a(configuration, AnnotationTool.ERASER));
         } else {
            disabled = configuration != null && !toolFilter.a(configuration, toolItem.IconCompatParcelizer);
         }

         if (!disabled) {
            // The icon resource is the theme attribute at index AudioAttributesImplBaseParcelizer,
            // with read as the fallback; when loading yields null the item is skipped entirely,
            // including its toolsByMenuId entry.
            Drawable icon = DrawableLoader.load(context, attributes.getResourceId(toolItem.AudioAttributesImplBaseParcelizer, toolItem.read));
            if (icon != null) {
               items.add(ContextualToolbarMenuItem.AudioAttributesCompatParcelizer(context, toolItem.write, icon, ye.a(context, toolItem.MediaBrowserCompat$ItemReceiver, (Object)null), this.iconColor, this.selectedIconColor, ContextualToolbarMenuItem.Position.START, true));
               // Records the item's tool (IconCompatParcelizer) and variant
               // (RemoteActionCompatParcelizer) under its id write, so clicks and selection can
               // map back to the pair.
               this.toolsByMenuId.put(toolItem.write, new Pair(toolItem.IconCompatParcelizer, toolItem.RemoteActionCompatParcelizer));
               if (toolItem.MediaBrowserCompat$CustomActionResultReceiver) {
                  this.expandableMenuIds.add(toolItem.write);
               }
            }
         }
      }

      attributes.recycle();
      // The undo/redo block is added only when undo passes the onMultiWindowModeChanged check, and
      // the redo item additionally needs onCreate; all of them sit at the END position.
      if (configuration == null || configuration.onMultiWindowModeChanged()) {
         Drawable undoIcon = DrawableLoader.load(context, this.undoIconRes);
         String undoLabel = ye.a(context, 2132017788, (Object)null);
         int color = this.iconColor;
         int selectedColor = this.selectedIconColor;
         ContextualToolbarMenuItem.Position position = ContextualToolbarMenuItem.Position.END;
         items.add(ContextualToolbarMenuItem.AudioAttributesCompatParcelizer(context, com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_undo, undoIcon, undoLabel, color, selectedColor, position, false));
         if (configuration == null || configuration.onCreate()) {
            items.add(ContextualToolbarMenuItem.AudioAttributesCompatParcelizer(context, com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_redo, DrawableLoader.load(context, this.redoIconRes), ye.a(context, 2132017714, (Object)null), this.iconColor, this.selectedIconColor, position, false));
         }

         boolean undoEnabled;
         if (configuration == null || configuration.onMultiWindowModeChanged()) {
            undoEnabled = true;
         } else {
            undoEnabled = false;
         }

         boolean redoEnabled;
         if (configuration == null || configuration.onCreate()) {
            redoEnabled = true;
         } else {
            redoEnabled = false;
         }

         // The combined item takes the new dq object in the icon position and keeps it in
         // undoRedoState for later updates; it reuses the undo item's id and label.
         ContextualToolbarMenuItem undoRedoItem = ContextualToolbarMenuItem.AudioAttributesCompatParcelizer(context, com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_undo, this.undoRedoState = new dq(context, undoEnabled, redoEnabled, this.undoIconRes, this.redoIconRes), ye.a(context, 2132017788, (Object)null), this.iconColor, this.selectedIconColor, position, false);
         // The group wraps the combined item with an empty list, and its submenu neither opens on
         // click nor closes on item click; onMenuItemClicked handles the group id the same as
         // undo.
         ContextualToolbarMenuItem undoRedoGroup = ContextualToolbarMenuItem.RemoteActionCompatParcelizer(com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_group_undo_redo, position, false, new ArrayList(), undoRedoItem);
         undoRedoGroup.setOpenSubmenuOnClick(false);
         undoRedoGroup.setCloseSubmenuOnItemClick(false);
         items.add(undoRedoGroup);
         // Called here because undoRedoState has only just been assigned, and updateUndoRedo
         // dereferences it whenever undoManager is set.
         this.updateUndoRedo();
      }

      // The picker gets its own icon colors, so tinting is turned off, and it starts in the hidden
      // state that updatePicker uses when the controller does not want a picker.
      ContextualToolbarMenuItem pickerItem = ContextualToolbarMenuItem.AudioAttributesCompatParcelizer(context, com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_picker, h5.a(context, this.iconColor, this.selectedIconColor), ye.a(context, 2132017582, (Object)null), this.iconColor, this.selectedIconColor, ContextualToolbarMenuItem.Position.END, false);
      pickerItem.setTintingEnabled(false);
      pickerItem.setVisibility(4);
      items.add(pickerItem);
      return items;
   }

   /**
    * Enables the group when an allowed undo or an allowed redo is possible. For example, undo
    * allowed with an empty history and redo allowed with one step gives an enabled group. The
    * single items follow canUndo and canRedo alone. Nothing changes until registerUndoListener has
    * set undoManager.
    */
   private void updateUndoRedo() {
      if (this.undoManager != null) {
         CreationModeController currentController = this.controller;
         PdfConfiguration configuration;
         if (currentController != null) {
            configuration = currentController.getConfiguration();
         } else {
            configuration = null;
         }

         boolean undoEnabled = configuration == null || configuration.onMultiWindowModeChanged();
         boolean redoEnabled = configuration == null || configuration.onCreate();
         boolean canUndo = this.undoManager.canUndo();
         boolean canRedo = this.undoManager.canRedo();
         this.setMenuItemEnabled(com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_group_undo_redo, undoEnabled && canUndo || redoEnabled && canRedo);
         this.setMenuItemEnabled(com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_undo, canUndo);
         this.setMenuItemEnabled(com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_redo, canRedo);
         this.undoRedoState.b(canUndo);
         this.undoRedoState.a(canRedo);
      }
   }

   /**
    * Reads icon colors and undo/redo icons from the theme, falling back to defaults, and tints the
    * close button before the dock position and grouping rule are set.
    */
   private void initAppearance(Context context) {
      this.setId(com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar);
      TypedArray attributes = context.getTheme().obtainStyledAttributes((AttributeSet)null, styleableAttrs, defStyleAttr, 0);
      int styleIndex = ToolbarStyleables.CreationToolbar.iconColor;
      this.iconColor = attributes.getColor(6, this.getDefaultIconColor());
      styleIndex = ToolbarStyleables.CreationToolbar.selectedIconColor;
      this.selectedIconColor = attributes.getColor(7, this.getDefaultSelectedIconColor());
      styleIndex = ToolbarStyleables.CreationToolbar.undoIcon;
      this.undoIconRes = attributes.getResourceId(27, com.samsara.beyond23.R.drawable.pspdf__ic_undo);
      styleIndex = ToolbarStyleables.CreationToolbar.redoIcon;
      this.redoIconRes = attributes.getResourceId(19, com.samsara.beyond23.R.drawable.pspdf__ic_redo);
      attributes.recycle();
      this.closeButton.setIconColor(this.iconColor);
      this.applyIconColor(this.iconColor);
      this.setDraggable(true);
      ToolbarCoordinatorLayout.LayoutParams.Position position;
      // The starting dock is LEFT when l6.a(context, 540) holds and TOP otherwise; a position
      // stored by ToolbarPreferences for this toolbar replaces it, and every Position is passed as
      // allowed.
      if (l6.a(this.getContext(), 540)) {
         position = ToolbarCoordinatorLayout.LayoutParams.Position.LEFT;
      } else {
         position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
      }

      position = ToolbarPreferences.get(this.getContext()).getToolbarPosition(this, position);
      this.setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(position, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
      this.setMenuItemGroupingRule(new CreationToolbarGroupingRule(this.getContext()));
      this.setUseBackButtonForCloseWhenHorizontal(false);
   }

   /**
    * Returns true for every id when the mapper reports creation mode active; otherwise only ids in
    * expandableMenuIds count. For example, without a mapper, a tool item added without the
    * expandable flag is never active.
    */
   private boolean isMenuItemActive(int menuId) {
      ItemToolMapper mapper = this.itemToolMapper;
      boolean active;
      if (mapper != null) {
         active = mapper.isCreationModeActive();
      } else {
         active = false;
      }

      return active ? active : this.expandableMenuIds.contains(menuId);
   }

   /**
    * Re-syncs from the controller in a fixed order: undo/redo state, picker, selected item, then
    * colors for all menuItems. An active tool of NONE clears the selection, while a pair with no
    * known menu id leaves the selection unchanged.
    */
   private void refreshState() {
      if (this.controller != null) {
         this.updateUndoRedo();
         this.updatePicker();
         CreationModeController currentController = this.controller;
         if (currentController != null) {
            AnnotationTool activeTool = currentController.getActiveAnnotationTool();
            AnnotationToolVariant activeVariant = this.controller.getActiveAnnotationToolVariant();
            if (activeTool != null && activeVariant != null) {
               if (activeTool == AnnotationTool.NONE) {
                  this.clearSelection();
               } else {
                  Number menuId = this.findMenuId(new Pair(activeTool, activeVariant));
                  if (menuId != null) {
                     ContextualToolbarMenuItem item = this.findItemById(menuId.intValue());
                     if (item != null) {
                        this.selectItem(item);
                     }
                  }
               }
            }
         }

         this.applyAnnotationColors(this.menuItems);
      }
   }

   /**
    * True when the id maps to a tool, or when the item found in items has sub items and one of
    * them does, searched recursively within that item's own sub list. For example, a group whose
    * first sub item has no tool and whose second maps to ink returns true, and the OR skips
    * further recursion after that hit. An id not found in items returns false.
    */
   private boolean hasToolInGroup(int menuId, List<ContextualToolbarMenuItem> items) {
      Pair<AnnotationTool, AnnotationToolVariant> tool = this.getToolForMenuId(menuId);
      boolean hasSubItems = true;
      if (tool != null) {
         return true;
      } else {
         ContextualToolbarMenuItem item = this.findItemById(menuId, items);
         boolean found = false;
         if (item != null) {
            if (item.AudioAttributesImplBaseParcelizer == null || item.AudioAttributesImplBaseParcelizer.isEmpty()) {
               hasSubItems = false;
            }

            if (hasSubItems && item.AudioAttributesImplBaseParcelizer != null) {
               Iterator subIterator = item.AudioAttributesImplBaseParcelizer.iterator();

               while(subIterator.hasNext()) {
                  ContextualToolbarMenuItem subItem = (ContextualToolbarMenuItem)subIterator.next();
                  found = found || this.hasToolInGroup(subItem.getId(), item.AudioAttributesImplBaseParcelizer);
               }
            }
         }

         return found;
      }
   }

   /**
    * Reads the mapper's map first and falls back to toolsByMenuId only when the mapper is absent
    * or has no pair for the id, so mapper entries override the built-in ones.
    */
   private Pair<AnnotationTool, AnnotationToolVariant> getToolForMenuId(int menuId) {
      ItemToolMapper mapper = this.itemToolMapper;
      Pair<AnnotationTool, AnnotationToolVariant> tool;
      if (mapper != null) {
         tool = (Pair)mapper.getToolMap().get(menuId);
      } else {
         tool = null;
      }

      if (tool == null) {
         tool = this.toolsByMenuId.get(menuId);
      }

      return tool;
   }

   /**
    * Takes the fragment's undo history only when its configuration passes the
    * onMultiWindowModeChanged check; otherwise undoManager stays null and undo/redo handling has
    * no effect.
    */
   private void registerUndoListener(CreationModeController creationController) {
      PdfFragment fragment = creationController.getFragment();
      if (fragment.getConfiguration().onMultiWindowModeChanged()) {
         this.undoManager = fragment.getUndoManager();
         this.undoManager.addOnUndoHistoryChangeListener(this);
      }

   }

   /**
    * Hides or shows the picker according to shouldDisplayPicker and, while it is shown, rebuilds
    * its icon with the controller's current color; without a controller nothing changes.
    */
   private void updatePicker() {
      CreationModeController currentController = this.controller;
      if (currentController != null) {
         boolean showPicker = currentController.shouldDisplayPicker();
         ContextualToolbarMenuItem pickerItem = this.findItemById(com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_picker);
         if (pickerItem != null && showPicker) {
            pickerItem.setIcon(h5.a(this.getContext(), this.iconColor, this.controller.getColor()));
         }

         byte visibility;
         if (showPicker) {
            visibility = 0;
         } else {
            visibility = 4;
         }

         this.setMenuItemVisibility(com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_picker, visibility);
      }
   }

   /**
    * Reverse lookup of a tool/variant pair: scans the mapper's map, and scans toolsByMenuId only
    * if that finds nothing. The loops do not stop at a match, so when two ids hold equal pairs the
    * one at the higher index wins.
    */
   private Integer findMenuId(Pair<AnnotationTool, AnnotationToolVariant> tool) {
      ItemToolMapper mapper = this.itemToolMapper;
      Integer menuId = null;
      if (mapper != null) {
         SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> toolMap = mapper.getToolMap();

         for(int index = 0; index < toolMap.size(); ++index) {
            int key = toolMap.keyAt(index);
            if (toolMap.get(key).equals(tool)) {
               menuId = key;
            }
         }
      }

      if (menuId == null) {
         for(int index = 0; index < this.toolsByMenuId.size(); ++index) {
            int key = this.toolsByMenuId.keyAt(index);
            if (this.toolsByMenuId.get(key).equals(tool)) {
               menuId = key;
            }
         }
      }

      return menuId;
   }

   @Override
   public final boolean isControllerAttached() {
      return this.controller != null;
   }

   /**
    * detachController runs first, so a previous controller loses its mode, settings and undo
    * listeners. registerUndoListener precedes buildMenuItems so the updateUndoRedo call inside it
    * sees undoManager. refreshState follows setMenuItems so its state lands on the installed
    * items.
    */
   public final void attachController(CreationModeController creationController) {
      this.detachController();
      this.controller = creationController;
      this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
      this.controller.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);
      this.registerUndoListener(this.controller);
      this.setMenuItems(this.buildMenuItems());
      this.refreshState();
   }

   /**
    * Does nothing when no controller is attached; the undo listener is removed only in the
    * attached case.
    */
   public final void detachController() {
      CreationModeController currentController = this.controller;
      if (currentController != null) {
         currentController.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
         this.controller.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
         this.controller = null;
         UndoHistory history = this.undoManager;
         if (history != null) {
            history.removeOnUndoHistoryChangeListener(this);
            this.undoManager = null;
         }
      }

   }

   @Override
   public void onAnnotationCreationModeSettingsChange(CreationModeController creationController) {
      this.updatePicker();
      CreationModeController currentController = this.controller;
      if (currentController != null) {
         AnnotationTool activeTool = currentController.getActiveAnnotationTool();
         AnnotationToolVariant activeVariant = this.controller.getActiveAnnotationToolVariant();
         if (activeTool != null && activeVariant != null) {
            Number menuId = this.findMenuId(new Pair(activeTool, activeVariant));
            if (menuId != null) {
               Number parentId = null;

               // Only top-level menuItems are scanned, so a parent nested inside another group is
               // not found; if several match, the last one wins.
               for(ContextualToolbarMenuItem menuItem : this.menuItems) {
                  if (menuItem.read != null && menuItem.read.getId() == menuId.intValue()) {
                     parentId = menuItem.getId();
                  }
               }

               ContextualToolbarMenuItem item = this.findItemById(menuId.intValue());
               ContextualToolbarMenuItem parentItem;
               if (parentId != null) {
                  parentItem = this.findItemById(parentId.intValue());
               } else {
                  parentItem = null;
               }

               if (this.isMenuItemActive(menuId.intValue())) {
                  int color = this.controller.getColor();
                  float thickness = this.controller.getThickness();
                  if (item != null) {
                     item.RemoteActionCompatParcelizer(color, thickness);
                  }

                  if (parentItem != null) {
                     parentItem.RemoteActionCompatParcelizer(color, thickness);
                  }
               } else {
                  if (item != null) {
                     item.MediaBrowserCompat$CustomActionResultReceiver.read = null;
                     item.MediaBrowserCompat$CustomActionResultReceiver.AudioAttributesCompatParcelizer = null;
                     item.AudioAttributesImplApi21Parcelizer = false;
                     item.read();
                  }

                  if (parentItem != null) {
                     parentItem.MediaBrowserCompat$CustomActionResultReceiver.read = null;
                     parentItem.MediaBrowserCompat$CustomActionResultReceiver.AudioAttributesCompatParcelizer = null;
                     parentItem.AudioAttributesImplApi21Parcelizer = false;
                     parentItem.read();
                  }
               }
            }
         }
      }

   }

   @Override
   public void onChangeAnnotationCreationMode(CreationModeController creationController) {
      // A mode change re-syncs undo/redo, picker, selection and colors through refreshState.
      this.refreshState();
   }

   @Override
   public void onEnterAnnotationCreationMode(CreationModeController creationController) {
   }

   @Override
   public void onExitAnnotationCreationMode(CreationModeController creationController) {
   }

   @Override
   public final List<ContextualToolbarMenuItem> prepareMenuItems(List<ContextualToolbarMenuItem> items) {
      ToolbarPreferences preferences = ToolbarPreferences.get(this.getContext());
      List toolHistory = preferences.getToolHistory();
      Iterator itemIterator = items.iterator();

      while(itemIterator.hasNext()) {
         ContextualToolbarMenuItem item = (ContextualToolbarMenuItem)itemIterator.next();
         if (this.hasToolInGroup(item.getId(), items) && item.AudioAttributesImplBaseParcelizer != null && !item.AudioAttributesImplBaseParcelizer.isEmpty()) {
            List subItems = item.AudioAttributesImplBaseParcelizer;
            ContextualToolbarMenuItem bestItem = null;
            int bestRank = Integer.MAX_VALUE;
            Iterator subIterator = subItems.iterator();

            // Prefer the sub item whose tool comes first in the stored tool order
            while(subIterator.hasNext()) {
               ContextualToolbarMenuItem subItem = (ContextualToolbarMenuItem)subIterator.next();
               // A sub item without a tool looks up null, and a rank of -1 means its pair is
               // absent from the history and never wins. For example, history [ink, highlight]
               // with sub items highlight and ink picks ink, since rank 0 beats 1.
               int rank = toolHistory.indexOf(this.getToolForMenuId(subItem.getId()));
               if (rank != -1 && rank < bestRank) {
                  bestRank = rank;
                  bestItem = subItem;
               }
            }

            if (bestItem != null) {
               item.setDefaultSelectedMenuItem(bestItem);
            } else if (item.read == null) {
               item.setDefaultSelectedMenuItem((ContextualToolbarMenuItem)subItems.get(0));
            }
         }
      }

      // postOnAnimation defers ToolbarRefreshRunnable to the next animation frame, after this
      // method has returned the items.
      this.postOnAnimation(new ToolbarRefreshRunnable(this));
      return items;
   }

   @Override
   protected final void onMenuItemClicked(ContextualToolbarMenuItem item) {
      CreationModeController currentController = this.controller;
      ik.b(currentController != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks can be handled.");
      // The deselect flag IconCompatParcelizer is read from the clicked item before that item is
      // replaced by its read item, so a group's flag governs re-clicks on its current sub item;
      // disabled items are ignored.
      boolean deselectOnReclick = item.IconCompatParcelizer;
      if (item.read != null) {
         item = item.read;
      }

      if (item.isEnabled()) {
         if (item.getId() == com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_picker) {
            this.controller.toggleAnnotationInspector();
         } else if (item == this.closeButton) {
            this.controller.exitActiveMode();
         } else if (item.getId() == com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_undo || item.getId() == com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_group_undo_redo) {
            UndoHistory history = this.undoManager;
            if (history != null && history.canUndo()) {
               this.undoManager.undo();
            }
         } else if (item.getId() == com.samsara.beyond23.R.id.pspdf__annotation_creation_toolbar_item_redo) {
            UndoHistory history = this.undoManager;
            if (history != null && history.canRedo()) {
               this.undoManager.redo();
            }
         } else {
            Pair<AnnotationTool, AnnotationToolVariant> tool = this.getToolForMenuId(item.getId());
            if (tool != null) {
               AnnotationTool selectedTool = tool.first;
               AnnotationToolVariant selectedVariant = tool.second;
               AnnotationTool activeTool = this.controller.getActiveAnnotationTool();
               AnnotationTool noTool = AnnotationTool.NONE;
               boolean changeMode;
               // Clicking a NONE tool while no tool is active changes nothing.
               if (activeTool == noTool && selectedTool == noTool) {
                  changeMode = false;
               } else {
                  changeMode = true;
               }

               if (changeMode) {
                  boolean alreadyActive;
                  // For example, with ink/default active and its item clicked again with the
                  // deselect flag set, the mode changes to NONE using the variant from
                  // AnnotationToolVariant.RemoteActionCompatParcelizer(). Without the flag, the
                  // same pair is simply set again.
                  if (selectedTool == this.controller.getActiveAnnotationTool() && selectedVariant.equals(this.controller.getActiveAnnotationToolVariant())) {
                     alreadyActive = true;
                  } else {
                     alreadyActive = false;
                  }

                  if (alreadyActive && deselectOnReclick) {
                     selectedTool = noTool;
                  }

                  AnnotationToolVariant variant;
                  if (selectedTool == noTool) {
                     variant = AnnotationToolVariant.RemoteActionCompatParcelizer();
                  } else {
                     variant = selectedVariant;
                  }

                  this.controller.changeAnnotationCreationMode(selectedTool, variant);
               }
            }
         }
      }

   }

   /**
    * Takes effect on the next lookup; items that are already built are not rebuilt by this call.
    */
   public void setItemToAnnotationToolMapper(ItemToolMapper mapper) {
      this.itemToolMapper = mapper;
   }

   /**
    * Recurses into sub items first, then colors each item from the controller's stored per-tool
    * preferences rather than its current color. A group uses its selected sub item (read) and a
    * leaf uses its own id, in both cases only when isMenuItemActive allows it. Items with no
    * active tool get the same reset as in the settings listener.
    */
   final void applyAnnotationColors(List<ContextualToolbarMenuItem> items) {
      if (this.controller != null) {
         for(ContextualToolbarMenuItem item : items) {
            boolean hasSubItems;
            if (item.AudioAttributesImplBaseParcelizer != null && !item.AudioAttributesImplBaseParcelizer.isEmpty()) {
               hasSubItems = true;
            } else {
               hasSubItems = false;
            }

            if (hasSubItems) {
               this.applyAnnotationColors(item.AudioAttributesImplBaseParcelizer);
            }

            if (item.AudioAttributesImplBaseParcelizer != null && !item.AudioAttributesImplBaseParcelizer.isEmpty()) {
               hasSubItems = true;
            } else {
               hasSubItems = false;
            }

            Pair<AnnotationTool, AnnotationToolVariant> tool;
            if (hasSubItems) {
               View selectedItem = item.read;
               if (selectedItem != null && this.isMenuItemActive(selectedItem.getId())) {
                  tool = this.getToolForMenuId(selectedItem.getId());
               } else {
                  tool = null;
               }
            } else if (this.isMenuItemActive(item.getId())) {
               tool = this.getToolForMenuId(item.getId());
            } else {
               tool = null;
            }

            if (tool != null) {
               ToolPreferences preferences = this.controller.getAnnotationPreferences();
               item.RemoteActionCompatParcelizer(preferences.getColor(tool.first, tool.second), preferences.getThickness(tool.first, tool.second));
            } else {
               item.MediaBrowserCompat$CustomActionResultReceiver.read = null;
               item.MediaBrowserCompat$CustomActionResultReceiver.AudioAttributesCompatParcelizer = null;
               item.AudioAttributesImplApi21Parcelizer = false;
               item.read();
            }
         }
      }
   }

   @Override
   public final void onUndoHistoryChanged() {
      this.updateUndoRedo();
   }

   /**
    * Lets a host supply its own id-to-tool pairs and report whether creation mode is active; both
    * take precedence in getToolForMenuId, findMenuId and isMenuItemActive.
    */
   public interface ItemToolMapper {
      SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getToolMap();

      boolean isCreationModeActive();
   }
}
