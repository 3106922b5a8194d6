/*
 * Adds a navigation-bar action to a menu once its icon has loaded, placing the item by the given
 * order, tinting the icon, showing it in the bar if room allows and routing clicks to
 * NavActionClickListener with the fragment and action.
 */
package com.prirero.android.fragments.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import com.prirero.android.models.actions.NavigationBarAction
import common.IconLoader.ViewTarget
import common.NavActionClickListener

class NavFrgMenuTarget(
        private val menu: Menu,
        private val order: Int,
        private val action: NavigationBarAction,
        private val tint: ColorStateList,
        private val frg: NavFrg


) : ViewTarget() {
    override fun onLoadingComplete(resource: Drawable?) {
        // Group and item id are both 0, so items added by several targets differ only by order and
        // title.
        val item: MenuItem = menu.add(0, 0, order, action.title)
        item?.setIconTintList(tint)
        item.setIcon(resource)
        // Fall back to the path when the action has no title
        item?.title = action?.title ?: action?.path
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        item?.setOnMenuItemClickListener(NavActionClickListener(frg, action))
    }






}
