/*
 * Reports whether any child of a LinearLayoutManager, or any view nested inside such a child, has
 * a LayoutTransition that is currently changing layout. The check walks each child's view tree
 * depth-first and stops at the first match. The class also holds one shared match-parent params
 * instance with zero margins.
 */
package o;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

final class AnimatingChildChecker
{
    static final ViewGroup.MarginLayoutParams FULL_SIZE_MARGINS = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    static
    {
        // Margins are zeroed once, when the class loads; the static instance is shared by every
        // user.
        FULL_SIZE_MARGINS.setMargins(0, 0, 0, 0);
    }

    androidx.recyclerview.widget.LinearLayoutManager layoutManager;

    AnimatingChildChecker(androidx.recyclerview.widget.LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    final boolean hasAnimatingChildren()
    {
        int childCount = this.layoutManager.getChildCount();
        // Only children currently held by the layout manager are inspected; with zero children the
        // result is false.
        for (int i = 0; i < childCount; ++i)
        {
            if (hasAnimatingDescendant(this.layoutManager.getChildAt(i)))
                return true;
        }
        return false;
    }

    // True if the view or any of its descendants has a layout transition that is changing layout.
    private static boolean hasAnimatingDescendant(View view)
    {
        if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup)view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout())
                return true;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i)
            {
                if (hasAnimatingDescendant(viewGroup.getChildAt(i)))
                    return true;
            }
        }
        return false;
    }
}
