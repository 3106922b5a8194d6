/*
 * Shows a list of stream viewers in Compose, and pairs a view with a deferred job whose release
 * hook calls helpers looked up from that view. ViewersList shows either a lazy list of ViewerRow
 * entries keyed by pid, with dividers between them, or a centred translated text when there are no
 * participants. Each ViewerRow draws its avatar from the name and pid when moderation is on, and
 * otherwise loads a placeholder asset through Coil. It then shows the name and subtitle below each
 * other. A tap on a row passes only the participant's pid up through the supplied callback.
 */
package app

import android.content.res.Resources
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import coil.transform.CircleCropTransformation
import com.prirero.android.ui.livestream.model.Participant
import kotlinx.coroutines.Deferred
import o.`GridLayout$Assoc`
import o.`LiveDataScopeImpl$emit$2`
import o.`OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`

/**
 * job is a volatile JVM field, so it can be replaced and read from other threads without
 * accessors, and writes are visible at once.
 */
class ViewJobDisposable(
    private val view: View,
    @JvmField @Volatile var job: Deferred<`GridLayout$Assoc`>,
) : `OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1` {

    /**
     * The helper is looked up from the view again for the read branch rather than reusing the
     * first lookup's result.
     */
    override fun AudioAttributesCompatParcelizer() {
        // The view's manager is only told to release when it does not already report this instance.
        if (`LiveDataScopeImpl$emit$2`.IconCompatParcelizer(view).write(this)) {
            return
        } else {
            `LiveDataScopeImpl$emit$2`.IconCompatParcelizer(view).read()
        }
    }

    companion object {
        @JvmStatic
        @Composable
        fun ViewersList(
            modifier: Modifier = Modifier.fillMaxSize(),
            participants: ParticipantList,
            showModerationAction: Boolean,
            onDeleteParticipantClick: (String) -> Unit,
        ) {
            // Translations and colours come from composition locals, so the list recomposes when
            // their providers change.
            val translations = LocalTranslations.current
            val colors = LocalThemeColors.current
            // The list state is remembered across recompositions, so the scroll position survives
            // updates to the participants.
            val listState = rememberLazyListState()
            Box(modifier = modifier) {
                if (participants.items.isNotEmpty()) {
                    LazyColumn(modifier = modifier, state = listState) {
                        // Keying by pid keeps each row's state tied to its participant when items
                        // move; LazyColumn rejects duplicate keys, so pids must be unique within
                        // items.
                        items(participants.items, key = { it.pid }) { participant ->
                            ViewerRow(
                                participant = participant,
                                showModerationAction = showModerationAction,
                                onDeleteParticipantClick = onDeleteParticipantClick,
                            )
                            // A divider follows every row, including the last, and uses index 1,
                            // so dividerColors needs at least two entries.
                            Divider(color = colors.dividerColors[1].color)
                        }
                    }
                } else {
                    // This text replaces the list only when items is empty.
                    Text(
                        text = translations.translate("live-stream.who_is_watching.empty"),
                        modifier = modifier.padding(32.dp),
                        color = colors.textColors[0].color,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun ViewerRow(
            modifier: Modifier = Modifier.fillMaxWidth(),
            participant: Participant,
            showModerationAction: Boolean,
            onDeleteParticipantClick: (String) -> Unit,
        ) {
            val colors = LocalThemeColors.current
            // The click lambda is remembered per callback and participant, so it is only recreated
            // when one of them changes.
            val onClick = remember(onDeleteParticipantClick, participant) {
                { onDeleteParticipantClick(participant.pid) }
            }
            // The click covers the whole row and reports this pid only when showModerationAction
            // is true.
            Row(modifier = modifier.padding(8.dp).clickable(enabled = showModerationAction, onClick = onClick)) {
                if (showModerationAction) {
                    // Avatar drawn from the participant's name (or pid) and rendered at 32dp,
                    // rebuilt when the name or pid changes.
                    val avatar = remember(participant.participant, participant.pid) {
                        val name = participant.participant
                        val drawable = AvatarFactory.avatarDrawable(
                            if (name != null) AvatarFactory.avatarText(name)
                            else AvatarFactory.avatarText(participant.pid.hashCode()),
                            AvatarFactory.avatarColor(participant.pid.hashCode()),
                        )
                        // The bitmap side is 32dp times the system display density, truncated to
                        // an int; for example, a density of 2.625 gives 84 pixels.
                        drawable.toBitmap(
                            width = (Resources.getSystem().displayMetrics.density * 32f).toInt(),
                            height = (Resources.getSystem().displayMetrics.density * 32f).toInt(),
                        ).asImageBitmap()
                    }
                    Image(
                        bitmap = avatar,
                        contentDescription = "",
                        modifier = Modifier.size(32.dp).align(Alignment.CenterVertically),
                    )
                } else {
                    // When moderation is off, every row shows this same placeholder, which Coil
                    // loads at its original size and crops to a circle.
                    val url = assetUrl("icon.nophoto/file.png")
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(url)
                            .transformations(CircleCropTransformation())
                            .scale(Scale.FILL)
                            .size(Size.ORIGINAL)
                            .build()
                    )
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier.size(32.dp).align(Alignment.CenterVertically),
                    )
                }
                // The weight gives the text column the rest of the row's width, so long names are
                // cut short with an ellipsis instead of pushing the row wider.
                Column(modifier = Modifier.weight(1f, fill = true).padding(start = 8.dp)) {
                    // A missing name or subtitle becomes empty text, so both lines are always laid
                    // out.
                    val displayName = participant.participant ?: ""
                    val subtitle = participant.subtitle ?: ""

                    Text(
                        text = displayName,
                        color = colors.textColors[0].color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The subtitle uses the second text colour, so textColors needs at least two
                    // entries.
                    Text(
                        text = subtitle,
                        color = colors.textColors[1].color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
