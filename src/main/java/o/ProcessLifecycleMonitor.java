/*
 * Callbacks for an action menu: display, prepare, removal, and item click or long click. The
 * prepare and click methods each return a boolean result.
 */
package o;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public interface ProcessLifecycleMonitor
{
  boolean onActionMenuItemClicked(getActivitiesResumedCounter menu, ActionMenuItem item);
  
  void onRemoveActionMenu(getActivitiesResumedCounter menu);
  
  boolean onPrepareActionMenu(getActivitiesResumedCounter menu);
  
  void onDisplayActionMenu(getActivitiesResumedCounter menu);
  
  boolean onActionMenuItemLongClicked(getActivitiesResumedCounter menu, ActionMenuItem item);
}
