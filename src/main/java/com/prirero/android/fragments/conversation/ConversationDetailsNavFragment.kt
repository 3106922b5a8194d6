/*
 * Shows a conversation's details screen with a toolbar save button that renames the chat.
 * onCreateView builds the ConversationDetailsController, links its edit-mode callback to the save
 * button's visibility, and starts loading details. setNavMenu creates the save button, which stays
 * hidden until edit mode reports a change. Because saveDetailsMenuItem is lateinit, setNavMenu
 * must run before that callback fires, or reading the property throws.
 */
package com.prirero.android.fragments.conversation

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.samsara.beyond23.R
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.MessageNavDoc
import app.ConversationDetailsController
import app.DeviceUtils
import o.MainApplication
import o.ServiceLocator
import kotlinx.coroutines.launch

class ConversationDetailsNavFragment: BaseConversationNavFragment<MessageNavDoc, ConversationDetailsController>() {

    /**
     * Assigned in setNavMenu and read by the edit-mode listener set up in onCreateView.
     */
    private lateinit var saveDetailsMenuItem: MenuItem
    private val contrastModeHelper = ServiceLocator.contrastModeHelper()

    override fun setTitle() {
        super.setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun setNavMenu() {
        val navbarMenu = toolbar!!.menu
        saveDetailsMenuItem = navbarMenu.add(0, 0, 0, "Save")

        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because it becomes the menu item's action view, which replaces
        // the plain "Save" title.
        val view = inflater.inflate(R.layout.nav_button_custom, null)
        val navButtonIcon = view.findViewById<ImageView>(R.id.navIcon)!!

        val outValue = TypedValue()
        // Resolves the theme's borderless ripple so the custom button gets press feedback like a
        // normal toolbar action.
        MainApplication.appContext().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        view.setBackgroundResource(outValue.resourceId)

        // Any non-default contrast appearance uses the Primary contrast color. Otherwise the nav
        // theme's navigation_bar title font_color is used, with white passed as the default.
        val navButtonTextColor = if(contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.resolveColor(ContrastModeColor.Primary)
        } else {
            ThemeHelper.getInstance().parseColor(navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
        }

        navButtonIcon.setColorFilter(navButtonTextColor, PorterDuff.Mode.SRC_ATOP)
        navButtonIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))

        saveDetailsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveDetailsMenuItem.actionView = view

        // Clicks go through the action view's own listener, since the custom view takes the place
        // of the usual menu item click.
        saveDetailsMenuItem.actionView?.setOnClickListener {
            val updatedName = navView.viewHolder.renameField.editText.text.toString()
            // The typed name is stored in navDoc and also passed as "chat_name" to the
            // renameChatRoom app script.
            navDoc.chatName = updatedName

            val renameAction = navDoc.actions.renameChatRoom
            navView.executeAppScript(renameAction, "chat_name", updatedName)
            navView.viewHolder.renameField.setText(updatedName)

            DeviceUtils.hideKeyboard(navView.viewHolder.renameField.context, navView.viewHolder.renameField)
            navView.viewHolder.renameField.clearFocus()
        }

        // Starts hidden. onEditModeChanged decides when to show it.
        saveDetailsMenuItem!!.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_conversation_details_nav)!! as ViewGroup

        navView = ConversationDetailsController(this, navDoc, view)

        navView.editModeListener = object : ConversationDetailsController.EditModeListener {
            override fun onEditModeChanged(forceVisible: Boolean) {
                // Shown when forced or when the field holds non-blank text. For example, "  "
                // keeps it hidden unless forceVisible is true.
                saveDetailsMenuItem?.isVisible = forceVisible || navView.viewHolder.renameField.editText.text.toString().isNotBlank()
            }
        }

        // Tied to the view lifecycle, so loading is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            navView.loadDetails()
        }

        return view
    }

    override fun onReloadTriggered() {
        navView.loadDetails()
    }

    override fun getViewName(): String {
        return super.getViewName() + "/details"
    }

    override fun providesOptionsMenu() = true

    companion object {
        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }
}
