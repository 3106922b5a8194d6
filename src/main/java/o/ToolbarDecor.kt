/*
 * Declares a toolbar decoration contract covering overflow menu state, popup dismissal, menu and
 * window-callback wiring, and window title and feature settings. Two nested view interfaces extend
 * PasswordResetContract types. One sets or clears a title and subtitle. The other shows legal
 * policies, an activation result, error dialogs and notices HTML.
 */
package o

import android.os.Bundle
import android.view.Menu
import android.view.Window

import com.prirero.android.legalrequirements.data.LegalRequirement

interface ToolbarDecor {
    fun isOverflowMenuShowing(): Boolean
    fun isOverflowReserved(): Boolean
    fun dismissPopupMenus()
    fun setWindowInitFeature(winFeatureMask: Int)
    fun showOverflowMenu(): Boolean
    fun hideOverflowMenu(): Boolean
    fun setMenu(menu: Menu, callback: DialogHostState.MenuCallback)
    fun setMenuPrepared()
    fun setWindowCallback(callback: Window.Callback)
    fun setWindowTitle(title: CharSequence)
    fun isActivated(): Boolean

    interface TitleView : PasswordResetContract.Base {
        fun setTitle(title: String)
        fun clearTitle()
        fun setSubtitle(subtitle: String)
    }

    interface LegalView : PasswordResetContract.Listener, PasswordResetContract.Provider {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>?)
        fun showActivationSuccess(bundle: Bundle?)
        fun showErrorDialog(title: String?, message: String?, labelPositiveButton: String?)
        fun showNoticesHtml(html: String?)
    }
}
