/*
 * Shows one agenda session's details as a Compose screen inside a fragment. The view model is
 * built from the fragment arguments and exposes a state flow. onCreateView sets the status bar
 * from the theme and renders SessionDetailsContent each time that state emits.
 * SessionDetailsContent stacks a header, a day badge with title, a registration banner, the
 * description and a speakers strip, and skips each section whose state value is null. onResume
 * reads the current id from the same state to log a view event.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import app.AnalyticsTracker
import app.FlowLayout
import app.LocalAppTheme
import app.LocalContrastModeHelper
import app.LocalAppResources
import app.MarkdownText
import app.ScreenHeader
import app.SessionDetailsViewModel
import com.samsara.beyond23.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

class SessionDetailsFragment : CoreFragment() {

    /**
     * Created lazily on first access and scoped to this fragment; the factory receives the
     * fragment and its raw arguments bundle.
     */
    private val viewModel: SessionDetailsViewModel by viewModels {
        SessionDetailsViewModel.Factory(this, arguments)
    }

    companion object {
        /**
         * Copies agenda row fields into SessionDetails by position, so the argument order must
         * match its constructor. Inline image titles and tags exist only on RegularAgendaRowInfo;
         * any other row type gets two empty lists.
         */
        fun fromAgendaRowInfo(session: BaseAgendaRowInfo, day: String) = SessionDetails(
            session.id,
            session.title,
            day,
            buildString {
                // Builds the time range: start "9:00" with end "10:00" gives "9:00 - 10:00", and a
                // null end leaves just "9:00".
                append(session.start)
                if (session.end != null) append(" - ${session.end}")
            },
            session.subtitle,
            session.isRegistered,
            session.description,
            (session as? RegularAgendaRowInfo)?.inlineImages?.mapNotNull { it.title } ?: emptyList(),
            ((session as? RegularAgendaRowInfo)?.tags ?: emptyList())
        )

        const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"
    }

    override fun onResume() {
        super.onResume()

        // Reads the state's current value once rather than collecting it, so nothing is logged if
        // the id is still null at resume time. Because this runs on every resume, coming back to
        // the screen logs another view.
        viewModel.state.value.id?.let {
            val tracker = AnalyticsTracker.instance()
            // The event is tracked only when it passes the validity check and do-not-track is off.
            PrireRoAnalyticsEvent("view", it, "session").let { event ->
                if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) tracker.track(event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // keeps it in step with the fragment's view lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val primaryColor = LocalAppTheme.current.primaryColor
                val backgroundColor = LocalAppTheme.current.backgroundColor
                // Dark mode here comes from the contrast helper's appearance.
                // SessionDetailsContent reads it from the theme instead.
                val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                // The translations local is read here although its value is not used
                LocalAppResources.current

                MaterialTheme {
                    val view = LocalView.current
                    // Runs after every successful recomposition, so the status bar follows theme
                    // and contrast changes. Light status bar icons are asked for only when the
                    // appearance is not dark.
                    SideEffect {
                        val window = requireActivity().window
                        window.statusBarColor = primaryColor.toArgb()
                        WindowCompat.getInsetsController(window, view)?.isAppearanceLightStatusBars = !isDarkMode
                    }
                    Surface(color = backgroundColor) {
                        // collectAsState makes this recompose whenever the view model's state
                        // emits a new value.
                        SessionDetailsContent(viewModel.state.collectAsState().value)
                    }
                }
            }
        }
    }

    @Composable
    fun SessionDetailsContent(
        viewState: SessionDetailsViewModel.SessionDetailsState,
    ) {
        val isDarkMode = LocalAppTheme.current.isDarkMode

        Column {
            ScreenHeader()

            // Each colour pairs a fixed light default with a contrast-mode slot, and resolveColor
            // on the theme chooses the colour that is drawn.
            val background3 = LocalAppTheme.current.resolveColor(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)
            val background1 = LocalAppTheme.current.resolveColor(Color(0xFFF3F3F3), ContrastModeColor.Background1, true)
            val foreground1 = LocalAppTheme.current.resolveColor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
            val foreground2 = LocalAppTheme.current.resolveColor(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, true)

            Row(
                Modifier
                    .background(background3, RectangleShape)
                    .padding(16.dp)
            ) {
                // Day badge: first word of the day above the last one
                Column(
                    Modifier.border(1.dp, background1, RoundedCornerShape(4.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null date leaves only the empty bordered box. The day is split on single
                    // spaces, so "Tuesday 14" shows "Tuesday" above "14". A date with no space
                    // shows the whole string twice, and any middle words are dropped.
                    viewState.date?.let { day ->
                        Text(
                            day.split(" ").first(),
                            Modifier
                                .background(background1, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            color = foreground1,
                            fontSize = 12.sp
                        )
                        Text(
                            day.split(" ").last(),
                            Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = foreground1,
                            fontSize = 15.sp
                        )
                    }
                }

                // When the title is null, the hours, location and tags are not shown either,
                // because they all sit inside this block.
                viewState.title?.let { title ->
                    Column(
                        Modifier
                            .weight(1f)
                            .padding(start = 16.dp)
                    ) {
                        Text(title, color = foreground1, fontSize = 24.sp)
                        // Hours and location are joined with a bullet; both are interpolated as
                        // they stand.
                        Text(
                            "${viewState.hours} \u2022 ${viewState.location}",
                            color = foreground2,
                            fontSize = 15.sp
                        )
                        // FlowLayout places the tag titles in rows, in list order.
                        viewState.tags?.let { tags ->
                            FlowLayout {
                                tags.forEach { tag ->
                                    Text(tag.title)
                                }
                            }
                        }
                    }
                }
            }

            // A null registration flag hides the banner. Registered sessions get a fixed green
            // background; otherwise the background is a resolved grey.
            viewState.isUserRegistered?.let { registered ->
                Row(
                    Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(
                            if (registered) Color(0xFF1F9449)
                            else LocalAppTheme.current.resolveColor(Color(0xFF7D8082), ContrastModeColor.Background3, true),
                            RectangleShape
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The registered icon has no dark variant. Only the not-registered icon
                    // switches on the theme's dark mode. The icon is decorative and has no content
                    // description.
                    Image(
                        painterResource(
                            if (registered) R.drawable.ic_registered_default
                            else if (isDarkMode) R.drawable.ic_not_registered_dark
                            else R.drawable.ic_not_registered_default
                        ),
                        null,
                        Modifier
                            .padding(end = 8.dp)
                            .size(20.dp)
                    )
                    // The label is looked up by translation key and is always drawn in white, on
                    // green or grey alike.
                    Text(
                        LocalAppResources.current.translate(
                            if (registered) {
                                "fstg_blocks.session_registrations.registered"
                            } else {
                                "fstg_blocks.session_registrations.not_registered_offline"
                            }
                        ),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }

            // Both a null and an empty description skip the section, so no blank card is drawn.
            viewState.description?.takeIf {
                it.isNotEmpty()
            }?.let {
                Row(
                    Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(background3, RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // The description is rendered as Markdown, not plain text.
                    MarkdownText(it, color = foreground1, fontSize = 15.sp)
                }
            }

            // As with the description, a null or empty speaker list hides the whole section.
            viewState.speakers?.takeIf {
                it.isNotEmpty()
            }?.let { speakers ->
                Column(
                    Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(background3, RectangleShape)
                        .padding(horizontal = 0.dp, vertical = 12.dp)
                ) {
                    Text(
                        "Speakers",
                        Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        color = foreground1,
                        fontSize = 15.sp
                    )
                    // The divider colour is chosen directly from the theme's dark-mode flag rather
                    // than through resolveColor.
                    Divider(
                        Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = if (LocalAppTheme.current.isDarkMode) Color(0xFF484C51) else Color(0xFFE3E6E8)
                    )
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
                        // Each speaker is shown through its toString, in list order.
                        items(speakers) { speaker ->
                            Text(speaker.toString(), color = foreground1)
                        }
                    }
                }
            }
        }
    }
}
