/*
 * Renders a live question list in Compose: a scrolling list of question rows, optionally topped by
 * a highlighted "answering now" card, plus two helpers for Coil image requests. QuestionList
 * stacks HighlightedQuestionCard above a LazyColumn with ConstraintLayout, and every row, in the
 * list or the card, is drawn by QuestionRow. AnimatedHighlightedQuestionCard wraps the same card
 * in a vertical slide tied to QuestionsState, and its close button calls back into that state.
 * errorResultFor chooses the drawable shown for a failed request, and isBitmapConfigUsable decides
 * whether a HARDWARE bitmap config suits a request's target.
 */
package o

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.size.OriginalSize
import coil.size.Scale
import coil.target.ViewTarget
import coil.transform.CircleCropTransformation
import com.prirero.android.ui.livestream.model.Question
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the loader, the callbacks and a bitmap policy; logger is a plain constructor parameter,
 * used only to build bitmapPolicy and not kept as a property.
 */
class QuestionsScreen(
    val loader: RequestLoader,
    val callbacks: RequestCallbacks,
    logger: RequestLogger?
) {
    /**
     * Built once per instance from the logger, which may be null.
     */
    val bitmapPolicy: BitmapPolicy = BitmapPolicies.create(logger)

    companion object {

        // The composables and helpers sit in the companion with @JvmStatic, so both Kotlin and
        // Java can call them on the class without an instance.
        @JvmStatic
        @Composable
        fun QuestionList(
            modifier: Modifier = Modifier.fillMaxSize(),
            questions: List<Question>,
            emptyText: String,
            highlightedId: String,
            onSelect: (String) -> Unit,
            highlighted: Question?,
            expanded: Boolean
        ) {
            val colors = LocalThemeColors.current

            // The empty branch sizes itself with its own full-size, padded modifier and shows only
            // the centered emptyText.
            if (questions.isEmpty()) {
                Text(
                    text = emptyText,
                    modifier = Modifier.fillMaxSize().padding(32.dp),
                    color = colors.textColors[0].color,
                    textAlign = TextAlign.Center
                )
            } else {
                ConstraintLayout(modifier = modifier) {
                    // cardRef is only attached when highlighted is non-null; listRef is always
                    // attached.
                    val (cardRef, listRef) = createRefs()
                    val listState = rememberLazyListState()
                    // Recomputed whenever the visible items change: with 10 questions, lastIndex
                    // is 9, so this is true only while the last visible item has index 9.
                    val isAtEnd = derivedStateOf {
                        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == questions.lastIndex
                    }

                    LazyColumn(
                        modifier = Modifier.constrainAs(listRef) {
                            // With a highlighted question the list starts under the card,
                            // otherwise at the top; fillToConstraints then sets its height to the
                            // space left down to the parent bottom, so the list scrolls inside
                            // that space.
                            top.linkTo(if (highlighted != null) cardRef.bottom else parent.top)
                            bottom.linkTo(parent.bottom)
                            height = Dimension.fillToConstraints
                        },
                        state = listState
                    ) {
                        // Every row is followed by a divider, including the last one.
                        items(questions) { question ->
                            QuestionRow(
                                question = question,
                                highlightedId = highlightedId,
                                expanded = expanded,
                                onSelect = onSelect
                            )
                            Divider(color = colors.textColors[1].color)
                        }
                    }

                    if (highlighted != null) {
                        // highlightedId is passed as the card's text, and QuestionRow uses that
                        // value as avatar image data when the question has no pid.
                        HighlightedQuestionCard(
                            modifier = Modifier.constrainAs(cardRef) {
                                top.linkTo(parent.top)
                                // The card is pinned to the list's start and end, so both share
                                // one width.
                                start.linkTo(listRef.start)
                                end.linkTo(listRef.end)
                            },
                            question = highlighted,
                            text = highlightedId,
                            expanded = expanded,
                            onSelect = onSelect
                        )
                    }

                    // The effect enters composition each time isAtEnd turns true and is cancelled
                    // when it turns false; the scroll target is read as questions.lastIndex when
                    // the effect launches.
                    if (isAtEnd.value) {
                        LaunchedEffect(isAtEnd.value) {
                            listState.animateScrollToItem(questions.lastIndex)
                        }
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun AnimatedHighlightedQuestionCard(
            modifier: Modifier,
            state: QuestionsState,
            highlighted: HighlightedQuestion?,
            onSelect: (String) -> Unit,
            columnScope: ColumnScope,
            expanded: Boolean
        ) {
            // Null whenever highlighted is null, which keeps the card hidden.
            val question = highlighted?.question

            // Visible only while the state's flag is true and a question exists; the enter offset
            // of -it starts the card one full height above its resting place.
            columnScope.AnimatedVisibility(
                visible = state.isHighlightVisible.value && question != null,
                modifier = modifier,
                enter = slideInVertically(initialOffsetY = { -it }),
                exit = slideOutVertically()
            ) {
                // The card is closable here, and the close click calls
                // state.hideHighlightedQuestion().
                HighlightedQuestionCard(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    showCloseIcon = true,
                    question = question,
                    text = highlighted?.text ?: "",
                    expanded = expanded,
                    onSelect = onSelect,
                    onClick = { state.hideHighlightedQuestion() }
                )
            }
        }

        @JvmStatic
        @Composable
        fun HighlightedQuestionCard(
            modifier: Modifier = Modifier.fillMaxWidth(),
            showCloseIcon: Boolean = false,
            question: Question?,
            text: String,
            expanded: Boolean,
            onSelect: (String) -> Unit,
            onClick: () -> Unit = {}
        ) {
            val colors = LocalThemeColors.current
            // Uses background index 1 when the question or its pid is null and index 0 otherwise,
            // the same rule QuestionRow follows; the row below is given Transparent, so only the
            // card's color shows.
            val backgroundColor = if (question?.pid == null) {
                colors.backgroundColors[1].color
            } else {
                colors.backgroundColors[0].color
            }
            // A closable card takes the medium shape and a plain one the small shape.
            val shape = if (showCloseIcon) MaterialTheme.shapes.medium else MaterialTheme.shapes.small

            Card(
                modifier = modifier,
                shape = shape,
                backgroundColor = backgroundColor,
                contentColor = Color.Transparent,
                elevation = 8.dp
            ) {
                // animateContentSize animates the card's size when the row inside it changes
                // height.
                Box(modifier = Modifier.animateContentSize()) {
                    // With a null question the card stays empty apart from the close icon, if one
                    // is shown.
                    if (question != null) {
                        QuestionRow(
                            question = question,
                            isAnsweringNow = true,
                            highlightedId = text,
                            backgroundColor = Color.Transparent,
                            expanded = expanded,
                            onSelect = onSelect
                        )
                    }
                    if (showCloseIcon) {
                        // Aligned to the top-end corner over the row; the row's name column keeps
                        // 40dp of end padding beside it.
                        IconButton(
                            onClick = onClick,
                            modifier = Modifier.align(Alignment.TopEnd)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                contentDescription = null,
                                tint = colors.textColors[0].color
                            )
                        }
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun QuestionRow(
            question: Question,
            isAnsweringNow: Boolean = false,
            highlightedId: String,
            modifier: Modifier = Modifier.fillMaxWidth(),
            backgroundColor: Color? = null,
            expanded: Boolean,
            onSelect: (String) -> Unit
        ) {
            val translations = LocalTranslations.current
            val colors = LocalThemeColors.current
            // A default-locale date-time formatter, created on each composition of the row.
            val dateFormat = DateFormat.getDateTimeInstance()
            // sent is taken as seconds since the epoch; multiplying by the Long 1000L does the
            // math in Long, so 1_700_000_000 becomes 1_700_000_000_000 ms.
            val date = Date(question.sent * 1000L)

            Box(
                modifier = modifier
                    .background(
                        backgroundColor
                            ?: if (question.pid == null) colors.backgroundColors[1].color
                            else colors.backgroundColors[0].color
                    )
                    .padding(16.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Uppercasing with Locale.ROOT keeps the badge text the same whatever the
                    // device locale is.
                    if (isAnsweringNow) {
                        Text(
                            text = translations.translate("qna.answering_now").uppercase(Locale.ROOT),
                            modifier = Modifier
                                .padding(bottom = 8.dp)
                                .background(colors.accentColors[0].color, RoundedCornerShape(4.dp))
                                .padding(4.dp),
                            color = Color.White,
                            fontSize = 10.sp
                        )
                    }

                    Row(modifier = Modifier) {
                        val avatarModifier = Modifier.size(32.dp).align(Alignment.CenterVertically)

                        // There are three avatar cases: no pid loads highlightedId through Coil,
                        // clipped to a circle; a pid with expanded draws a local bitmap; a pid
                        // without expanded loads the no-photo asset, circle-cropped.
                        if (question.pid == null) {
                            Image(
                                painter = rememberImagePainter(
                                    data = highlightedId,
                                    builder = { scale(Scale.FILL) }
                                ),
                                contentDescription = "",
                                modifier = avatarModifier.clip(CircleShape)
                            )
                        } else if (expanded) {
                            // remember is keyed on the question, so the bitmap is rebuilt when
                            // the question at this position in composition changes.
                            val avatar = remember(question) {
                                // Converts 32dp to pixels with the system density, so a density of
                                // 2.75 gives 88 px square.
                                val avatarSize = (Resources.getSystem().displayMetrics.density * 32f).toInt()
                                // The drawable chosen for this question is rasterized at that
                                // pixel size and wrapped for Compose.
                                QuestionAvatars.drawableFor(question)
                                    .toBitmap(avatarSize, avatarSize)
                                    .asImageBitmap()
                            }
                            Image(
                                bitmap = avatar,
                                contentDescription = "",
                                modifier = Modifier.size(32.dp).align(Alignment.CenterVertically)
                            )
                        } else {
                            // The placeholder path goes through resolveAssetUrl, and Coil crops it
                            // to a circle at its original size.
                            Image(
                                painter = rememberImagePainter(
                                    data = resolveAssetUrl("icon.nophoto/file.png"),
                                    builder = {
                                        transformations(CircleCropTransformation())
                                        scale(Scale.FILL)
                                        size(OriginalSize)
                                    }
                                ),
                                contentDescription = "",
                                modifier = Modifier.size(32.dp).align(Alignment.CenterVertically)
                            )
                        }

                        // Weight 1f gives the name and date column all the width left after the
                        // avatar.
                        Column(
                            modifier = Modifier
                                .weight(1f, fill = true)
                                .padding(start = 8.dp, end = 40.dp)
                        ) {
                            // A null participant shows the translated anonymous label; clicking
                            // calls onSelect with the pid and does nothing when pid is null.
                            Text(
                                text = question.participant ?: translations.translate("qna.input.anonymous"),
                                modifier = modifier.clickable { question.pid?.let(onSelect) },
                                color = colors.textColors[0].color,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // The send time is shown on one line, ellipsized if it is too long.
                            Text(
                                text = dateFormat.format(date),
                                color = colors.textColors[1].color,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }

                    // The question body spans the full width under the avatar and name row.
                    Text(
                        text = question.question,
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        color = colors.textColors[0].color
                    )
                }
            }
        }

        // Builds Coil's ErrorResult for a failed request; each resolveDrawable call gets a
        // drawable, a resource id and a default, in that order.
        @JvmStatic
        fun errorResultFor(request: ImageRequest, throwable: Throwable): ErrorResult {
            // Null request data tries the fallback chain first and then the error chain; every
            // other failure uses only the error chain, so the result may still hold no drawable.
            val drawable = if (throwable is NullRequestDataException) {
                request.resolveDrawable(request.fallbackDrawable, request.fallbackResId, request.defaults.fallback)
                    ?: request.resolveDrawable(request.errorDrawable, request.errorResId, request.defaults.error)
            } else {
                request.resolveDrawable(request.errorDrawable, request.errorResId, request.defaults.error)
            }
            return ErrorResult(drawable, request, throwable)
        }

        @JvmStatic
        fun isBitmapConfigUsable(request: ImageRequest, config: Bitmap.Config): Boolean {
            // HARDWARE only exists from API 26, so any other config, or any older device, is
            // accepted at once.
            if (!(Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE)) {
                return true
            }
            // A request that disallows hardware bitmaps rejects the HARDWARE config outright.
            if (!request.allowHardware) {
                return false
            }
            // Hardware bitmaps cannot be drawn into an attached view that renders in software.
            val target = request.target
            // Only view targets are checked; a detached view, or any other kind of target, passes.
            if (target is ViewTarget<*>) {
                val view: View = target.view
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                    return false
                }
            }
            return true
        }
    }
}
