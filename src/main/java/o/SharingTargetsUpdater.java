/*
 * Handles a result expected to be a list of SharingTarget objects by rebuilding the sharing menu's
 * standard items from it. Each target becomes a SharingItem, the items are added to the menu's
 * sharingTargets, the menu's listener (if set) receives that list, and an optional endAction then
 * runs.
 */
package o;

import com.pspdfkit.internal.f;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SharingTargetsUpdater implements ResultHandler {

    private SharingMenuBase menu;
    private Callable endAction;

    public SharingTargetsUpdater(final SharingMenuBase menu, final Callable endAction) {
        this.menu = menu;
        this.endAction = endAction;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object result) {
        // A null result is treated as an empty list; any non-list result fails this cast with a
        // ClassCastException.
        List<SharingTarget> targets = (List<SharingTarget>) result;
        // Standard items are cleared before the new items are added.
        menu.clearMenuItems(ActionMenuItem.MenuItemType.STANDARD);
        List<SharingItem> sharingItems = new ArrayList<>(targets != null ? targets.size() : 0);
        if (targets != null) {
            for (SharingTarget target : targets) {
                sharingItems.add(new SharingItem(target, target.title, target.getParcelable()));
            }
        }
        this.menu.sharingTargets.addAll(sharingItems);
        if (menu.listener != null) {
            menu.listener.a(menu.sharingTargets);
        }

        // Exceptions from endAction are logged and swallowed, so accept still returns normally.
        if (endAction != null) {
            try {
                endAction.call();
            } catch (Exception e) {
                PdfLog.e("PSPDFKit.SharingMenu", e, "Error in endAction while refreshing sharing targets.");
            }
        }
    }
}
