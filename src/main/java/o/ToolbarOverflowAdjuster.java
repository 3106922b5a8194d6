/*
 * Fits a list of contextual toolbar items to a target slot count. When there are fewer items than
 * slots, sub-items marked by RemoteActionCompatParcelizer are lifted out of their groups into the
 * top level until the spare slots run out. When there are more items than slots, trailing items
 * are folded into a "more" group item. In every case, a group left with one sub-item is finally
 * replaced by that sub-item. The item size used for the "more" button is read once in the
 * constructor.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.r5;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

public class ToolbarOverflowAdjuster implements MenuItemsAdjuster {
    private Context context;
    private int itemWidth;
    private int itemHeight;

    public ToolbarOverflowAdjuster(Context context) {
        ik.a(context, "context");
        this.context = context;
        r5 r5Var = new r5(context);
        // The width and height come from r5 and are used only when building the "more" group.
        this.itemWidth = r5Var.b();
        this.itemHeight = r5Var.c();
    }

    /**
     * Returns false in all cases; no state here changes it.
     */
    public boolean isOverflowEnabled() {
        return false;
    }

    private List<ContextualToolbarMenuItem> moveOverflowItems(List<ContextualToolbarMenuItem> list, int i) {
        if (list.isEmpty() || i <= 0) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList(i);
        // One extra item is moved to make room for the "more" button itself.
        for (int i2 = 0; i2 < i + 1; i2++) {
            // Items are taken from the end backwards, so the "more" group lists them last-first.
            // With eight items and an overflow of 2, the last three go into it in reverse order.
            arrayList2.add(list.get((list.size() - i2) - 1));
        }
        if (!arrayList2.isEmpty()) {
            Drawable moreIcon = DrawableLoader.getDrawable(this.context, R.drawable.pspdf__ic_more_horizontal);
            if (moreIcon != null) {
                ContextualToolbarMenuItem.Position position = ContextualToolbarMenuItem.Position.END;
                Context context2 = this.context;
                ContextualToolbarMenuItem moreItem = ContextualToolbarMenuItem.RemoteActionCompatParcelizer(R.id.pspdf__toolbar_more_items, position, false, arrayList2, ContextualToolbarMenuItem.AudioAttributesCompatParcelizer(context2, R.id.pspdf__document_editing_toolbar_group_more, moreIcon, ye.a(context2, 2132017638, null), this.itemWidth, this.itemHeight, position, false));
                // Remaining items keep their order and the "more" item goes last, so eight items
                // with an overflow of 2 become five items plus "more", six in all.
                for (ContextualToolbarMenuItem contextualToolbarMenuItem : list) {
                    // contains compares with equals, so an item equal to a moved one is also left
                    // out.
                    if (!arrayList2.contains(contextualToolbarMenuItem)) {
                        arrayList.add(contextualToolbarMenuItem);
                    }
                }
                arrayList.add(moreItem);
            }
        } else {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    @Override // o.MenuItemsAdjuster
    public List<ContextualToolbarMenuItem> adjustItems(List<ContextualToolbarMenuItem> list, int i) {
        int i2;
        // When the count already matches the target, only the single-item collapse below runs.
        if (list.size() != i) {
            if (list.size() < i) {
                // i2 counts the spare slots still free; for example, 4 items and a target of 6
                // leave 2.
                i2 = i - list.size();
                ArrayList arrayList = new ArrayList(list.size());
                for (ContextualToolbarMenuItem contextualToolbarMenuItem : list) {
                    List<ContextualToolbarMenuItem> list2 = contextualToolbarMenuItem.AudioAttributesImplBaseParcelizer;
                    if (list2 != null && i2 > 0) {
                        ArrayList arrayList2 = new ArrayList(list2.size());
                        for (ContextualToolbarMenuItem contextualToolbarMenuItem2 : list2) {
                            if (!contextualToolbarMenuItem2.RemoteActionCompatParcelizer || i2 <= 0) {
                                arrayList2.add(contextualToolbarMenuItem2);
                            } else {
                                // Lifted sub-items are added before their parent group, so they
                                // appear in front of it in the result.
                                arrayList.add(contextualToolbarMenuItem2);
                                i2--;
                            }
                        }
                        // A group whose sub-items were all lifted out is dropped from the result.
                        if (!arrayList2.isEmpty()) {
                            ContextualToolbarMenuItem contextualToolbarMenuItem3 = contextualToolbarMenuItem.read;
                            // The group's read item is passed on only if it is still among the
                            // remaining sub-items; otherwise null is passed.
                            if (contextualToolbarMenuItem3 == null || arrayList2.contains(contextualToolbarMenuItem3)) {
                                contextualToolbarMenuItem.setSubMenuItems(arrayList2, contextualToolbarMenuItem3);
                            } else {
                                contextualToolbarMenuItem.setSubMenuItems(arrayList2, null);
                            }
                            arrayList.add(contextualToolbarMenuItem);
                        }
                    } else {
                        arrayList.add(contextualToolbarMenuItem);
                    }
                }
                list = arrayList;
            } else {
                list = moveOverflowItems(list, list.size() - i);
            }
        }
        // Groups holding a single item are replaced by that item.
        for (ContextualToolbarMenuItem contextualToolbarMenuItem4 : list) {
            List<ContextualToolbarMenuItem> list3 = contextualToolbarMenuItem4.AudioAttributesImplBaseParcelizer;
            if (list3 != null && list3.size() == 1) {
                ContextualToolbarMenuItem contextualToolbarMenuItem5 = list3.get(0);
                // The lone sub-item takes its selectable flag from its own IconCompatParcelizer
                // field before it replaces the group.
                contextualToolbarMenuItem5.setSelectable(contextualToolbarMenuItem5.IconCompatParcelizer);
                list.set(list.indexOf(contextualToolbarMenuItem4), contextualToolbarMenuItem5);
            }
        }
        return list;
    }
}
