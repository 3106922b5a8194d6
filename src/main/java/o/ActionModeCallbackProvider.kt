/*
 * Supplies toolbar controllers through a value-source interface and adapts ActionMode callbacks to
 * an ActionModeHandler. Create and item clicks are forwarded with the handler's result, prepare
 * refreshes the handler's menu, and destroy runs the handler's optional listener.
 */
package o

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackProvider : ValueSources.Source<ToolbarController> {
    /**
     * Builds a new DefaultToolbarController on every call, so callers never share an instance.
     */
    override fun get(): ToolbarController = DefaultToolbarController() as ToolbarController

    class ActionModeCallbackWrapper(
        private val handler: ActionModeHandler,
    ) : ActionMode.Callback {
        override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            // A null mode or null menu returns false before the handler sees the menu.
            actionMode ?: return false
            menu ?: return false

            handler.updateMenu(menu)
            return true
        }

        override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            return handler.onCreateActionMode(actionMode, menu)
        }

        override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
            return handler.onActionItemClicked(actionMode, menuItem)
        }

        override fun onDestroyActionMode(actionMode: ActionMode?) {
            handler.onDestroyListener?.invoke()
        }

        companion object {
            @JvmField
            val provider = ActionModeCallbackProvider()
        }
    }
}
