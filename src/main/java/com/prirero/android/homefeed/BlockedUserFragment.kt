/*
 * Shows the screen for a blocked user and lets the viewer unblock that user. onCreateView hosts
 * Compose content in a Scaffold that wraps BlockedUserContent, which lays out an icon, a
 * translated title and message, and an unblock button. Tapping the button opens a confirmation
 * dialog through unblockUser. Confirming calls unblockUserConfirm, which starts the repository's
 * unblock only when the view model has a blocked user id and the device is online, and then always
 * navigates up. Colours come from the contrast-mode helper for dark or light appearance and from
 * the theme's navigation bar settings for the button.
 */
package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.LocalAppResources
import app.LocalContrastModeHelper
import app.ScreenHeader
import com.samsara.beyond23.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import common.DialogBuilder
import kotlinx.coroutines.launch
import o.BlockedUserViewModel

class BlockedUserFragment : CoreFragment() {
    /**
     * The delegate creates the view model lazily on first access, scoped to this fragment, and
     * hands the Factory this fragment and its arguments.
     */
    private val viewModel: BlockedUserViewModel by viewModels { BlockedUserViewModel.Factory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).also { composeView ->
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // With this strategy the composition is disposed when the view tree's lifecycle owner is
        // destroyed, so it ends with the fragment's view rather than the fragment.
        composeView.setContent {
            // host for our BlockedUserContent
            val contrastModeHelper = LocalContrastModeHelper.current
            // Only the Dark appearance counts as dark, and every other appearance gets the light
            // colours.
            val darkMode = contrastModeHelper.appearance === ContrastModeHelper.Appearance.Dark

            // This background shows only where the content column does not cover it, since the
            // column fills the screen with its own colour.
            val scaffoldBackground = if (darkMode) Color.Black else Color.White
            Scaffold(
                // The top bar takes the navigation bar's background and text colours of the
                // event theme, and its back arrow goes up in the screen's navigation.
                topBar = { ScreenHeader("") },
                backgroundColor = scaffoldBackground,
            ) {
                // The fragment's own view model is passed down so the button's handler can read
                // the blocked user id and repository from it.
                BlockedUserContent(viewModel)
            }
        }
    }

    /**
     * Builds the column of icon, title, message and unblock button.
     */
    @Composable
    fun BlockedUserContent(viewModel: BlockedUserViewModel) {
        val contrastModeHelper = LocalContrastModeHelper.current
        val darkMode = contrastModeHelper.appearance === ContrastModeHelper.Appearance.Dark
        // The title, message and button label are looked up by translation key, so the text shown
        // depends on the loaded translations.
        val trHelper = LocalAppResources.current

        val columnModifier = Modifier
            .fillMaxSize()
            .background(Color(contrastModeHelper.resolveColor(ContrastModeColor.Background3, android.graphics.Color.WHITE)), RectangleShape)
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon's 63 equals the button's last value.
            Image(
                painter = painterResource(R.drawable.ic_blocked_user),
                contentDescription = "blocked user icon",
                modifier = Modifier.padding(top = 63.dp).size(32.dp),
            )

            // The title and message share 57 at their start and end, so both are inset alike.
            // The 16 sits above the title and below the message.
            val screenTitle = trHelper.translate("block_user.blocked_screen.title")
            // The title is plain white or black, while the message below it keeps a fixed grey in
            // both modes.
            val titleColor = if (darkMode) Color.White else Color.Black
            Text(
                text = screenTitle,
                modifier = Modifier.padding(start = 57.dp, top = 16.dp, end = 57.dp),
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
            )

            val screenText = trHelper.translate("block_user.blocked_screen.message")
            // The same size as the title.
            Text(
                text = screenText,
                modifier = Modifier.padding(start = 57.dp, end = 57.dp, bottom = 16.dp),
                color = Color(0xFF7D8082),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            // The button background is parsed from the text of the theme's navigation_bar
            // background_color, with white given as the fallback.
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Color(themeHelper.parseColor(themeHelper.currentTheme().default.path("navigation_bar").path("background_color").asText(), android.graphics.Color.WHITE)),
                contentColor = Color(themeHelper.navigationBarTitleColor()),
            )
            // The click only opens the confirmation dialog, and nothing is unblocked until the
            // user confirms.
            Button(
                onClick = { unblockUser(viewModel) },
                modifier = Modifier.padding(bottom = 63.dp),
                colors = buttonColors,
            ) {
                val unblockButtonText = trHelper.translate("block_user.blocked_screen.button_unblock")
                // This uses the same theme text color as the top bar, so the label matches the bar.
                Text(
                    text = unblockButtonText,
                    color = Color(themeHelper.navigationBarTitleColor()),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    private fun unblockUser(viewModel: BlockedUserViewModel) {
        // If the fragment is not attached to an activity, no dialog is built and the tap has no
        // effect.
        val rootActivity = activity ?: return
        val dialogBuilder = DialogBuilder(rootActivity)
        dialogBuilder.setTitle(trHelper.translate("block_user.unblock_modal.title"))
        dialogBuilder.setMessage(trHelper.translate("block_user.unblock_modal.message"))
        dialogBuilder.setPositiveButton(trHelper.translate("block_user.unblock_modal.button_confirm")
        ) { _, _ ->
            unblockUserConfirm(viewModel)
        }
        // Cancel runs no code of its own, so the user stays on this screen.
        dialogBuilder.setNegativeButton(trHelper.translate("block_user.unblock_modal.button_cancel")) { _, _ -> }
        dialogBuilder.create().show()
    }

    private fun unblockUserConfirm(viewModel: BlockedUserViewModel) {
        val blockedUserId = viewModel.blockedUserId
        // With no blocked user id, the unblock is skipped but the screen still navigates up.
        if (blockedUserId != null) {
            val repository = viewModel.repository
            val user = repository.event.appEIDPID

            // When offline, the unblock is silently skipped and the screen still navigates up, so
            // the user stays blocked.
            if (repository.connectivity.isOnline()) {
                // The call runs in the repository's scope rather than one tied to this fragment,
                // so navigating up right after does not depend on this fragment's lifecycle.
                repository.scope.launch {
                    repository.unblock(user, blockedUserId)
                }
            }
        }
        // The screen navigates up without waiting for the unblock to finish or checking whether it
        // succeeded.
        NavHostFragment.findNavController(this).navigateUp()
    }
}
