/*
 * Holds mutable layout progress for a RecyclerView item pass, and its companion holds two
 * composable text functions that work as a chain. LinkifyText runs Android Linkify over the string
 * and turns each detected link, and each backstage link that fits inside the text, into a coloured
 * span plus a string annotation. It then passes the resulting RichText to ClickableText along with
 * a handler that looks up the annotation under a tapped character offset. ClickableText remembers
 * the latest text layout and adds pointer input that turns taps into offsets through
 * NodeIndexCallback, then draws through TextComposables.text. Both functions use the composition
 * calling convention: change bits per parameter in changed and changed1, one bit per defaulted
 * parameter in defaults, and a restart lambda that calls them again with bit 0 of changed set.
 */
package o

import android.os.Build
import android.text.Spannable
import android.text.util.Linkify
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Intrinsics

/**
 * Layout progress state; the companion also hosts the linkified text composables.
 */
class LayoutState {
    /**
     * Public fields that callers read and write directly. Inside this class, hasMore reads only
     * mCurrentPosition, and toString prints the first six fields.
     */
    @JvmField
    var mAvailable = 0

    @JvmField
    var mCurrentPosition = 0

    @JvmField
    var mItemDirection = 0

    @JvmField
    var mLayoutDirection = 0

    @JvmField
    var mStartLine = 0

    @JvmField
    var mEndLine = 0

    @JvmField
    var mInfinite = false

    @JvmField
    var mRecycle = true

    @JvmField
    var mIsPreLayout = false

    /**
     * Whether [mCurrentPosition] lies within the item count of [state].
     *
     * @param state The state whose pre-layout flag selects which item count applies.
     * @return `true` if the current position is within that item count.
     */
    fun hasMore(state: RecyclerView.State): Boolean {
        // During pre-layout the bound is the previous item count minus the invisible items deleted
        // since then; otherwise it is the current item count. Example: a previous count of 10 with
        // 2 deleted invisible items accepts positions 0 to 7. A negative position is always
        // rejected.
        return mCurrentPosition >= 0 && mCurrentPosition < if (state.mInPreLayout)
            state.mPreviousLayoutItemCount - state.mDeletedInvisibleItemCountSincePreviousLayout
        else
            state.mItemCount
    }

    /**
     * Prints only the six integer fields; mInfinite, mRecycle and mIsPreLayout are left out.
     */
    override fun toString(): String {
        return "LayoutState{" +
                "mAvailable=" + mAvailable +
                ", mCurrentPosition=" + mCurrentPosition +
                ", mItemDirection=" + mItemDirection +
                ", mLayoutDirection=" + mLayoutDirection +
                ", mStartLine=" + mStartLine +
                ", mEndLine=" + mEndLine +
                '}'
    }

    companion object {

        /**
         * Renders [text] with detected web links, e-mail addresses and phone numbers and with the
         * given backstage links highlighted and clickable.
         */
        @JvmStatic
        fun LinkifyText(
            text: String,
            modifier: UiModifier?,
            linkColor: Long,
            color: Long,
            fontSize: Long,
            fontStyle: TextFontStyle?,
            fontWeight: TextFontWeight?,
            fontFamily: TextFontFamily?,
            letterSpacing: Long,
            textDecoration: TextDecorationStyle?,
            textAlign: TextAlignment?,
            lineHeight: Long,
            overflow: Int,
            softWrap: Boolean,
            maxLines: Int,
            onTextLayout: Function1<TextLayoutInfo, Unit>?,
            style: TextStyleSpec?,
            backstageLinks: List<BackstageLink>?,
            onBackstageLinkClick: Function2<String, Int, Unit>?,
            onLinkClick: Function1<String, Unit>?,
            parentComposer: UiComposer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Every path below falls through to endRestartGroup, so this restart group is always
            // closed.
            val composer = parentComposer.startRestartGroup(309226277)
            // Change and default bits per parameter, as encoded by the composition runtime.
            var dirty: Int
            // Each parameter owns a three-bit slot, and bit 0 of changed is kept apart. text uses
            // bits 1 to 3 (mask 0xe), modifier uses 0x70, and so on. A slot value of 3 marks a
            // defaulted parameter, 2 one the composer reports as changed, and 1 one reported
            // unchanged. A slot the caller already filled is kept. Example for text: defaulted
            // gives 6, changed gives 4, unchanged gives 2.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(text)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val linkColorDefault = defaults and 4
            if (linkColorDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(linkColor)) 256 else 128)
            }
            val colorDefault = defaults and 8
            if (colorDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(color)) 2048 else 1024)
            }
            val fontSizeDefault = defaults and 0x10
            if (fontSizeDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composer.changed(fontSize)) 16384 else 8192)
            }
            val fontStyleDefault = defaults and 0x20
            if (fontStyleDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.changed(fontStyle)) 131072 else 65536)
            }
            val fontWeightDefault = defaults and 0x40
            if (fontWeightDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composer.changed(fontWeight)) 1048576 else 524288)
            }
            val fontFamilyDefault = defaults and 0x80
            if (fontFamilyDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (composer.changed(fontFamily)) 8388608 else 4194304)
            }
            val letterSpacingDefault = defaults and 0x100
            if (letterSpacingDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composer.changed(letterSpacing)) 67108864 else 33554432)
            }
            val textDecorationDefault = defaults and 0x200
            if (textDecorationDefault != 0) {
                dirty = dirty or 0x30000000
            } else if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if (composer.changed(textDecoration)) 536870912 else 268435456)
            }
            val textAlignDefault = defaults and 0x400
            // textAlign starts the second word at bits 1 to 3, because the first word already
            // holds ten slots, from text through textDecoration, in bits 1 to 30.
            var dirty1: Int
            if (textAlignDefault != 0) {
                dirty1 = changed1 or 6
            } else if ((changed1 and 0xe) == 0) {
                dirty1 = changed1 or (if (composer.changed(textAlign)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            val lineHeightDefault = defaults and 0x800
            if (lineHeightDefault != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (composer.changed(lineHeight)) 32 else 16)
            }
            val overflowDefault = defaults and 0x1000
            if (overflowDefault != 0) {
                dirty1 = dirty1 or 0x180
            } else if ((changed1 and 0x380) == 0) {
                dirty1 = dirty1 or (if (composer.changed(overflow)) 256 else 128)
            }
            val softWrapDefault = defaults and 0x2000
            if (softWrapDefault != 0) {
                dirty1 = dirty1 or 0xc00
            } else if ((changed1 and 0x1c00) == 0) {
                // softWrap is compared through the composer's boolean-specific overload.
                dirty1 = dirty1 or (if (composer.changedBoolean(softWrap)) 2048 else 1024)
            }
            val maxLinesDefault = defaults and 0x4000
            if (maxLinesDefault != 0) {
                dirty1 = dirty1 or 0x6000
            } else if ((changed1 and 0xe000) == 0) {
                dirty1 = dirty1 or (if (composer.changed(maxLines)) 16384 else 8192)
            }
            val onTextLayoutDefault = defaults and 0x8000
            if (onTextLayoutDefault != 0) {
                dirty1 = dirty1 or 0x30000
            } else if ((changed1 and 0x70000) == 0) {
                dirty1 = dirty1 or (if (composer.changed(onTextLayout)) 131072 else 65536)
            }
            // style has no defaulted value here. When it is defaulted, or already equal, its slot
            // reads 1. The defaulted case is cleared to 0 further down, once the value is read
            // from the local text style.
            if ((changed1 and 0x380000) == 0) {
                dirty1 = dirty1 or
                        (if ((defaults and 0x10000) == 0 && composer.changed(style)) 1048576 else 524288)
            }
            // backstageLinks is never passed to composer.changed. Its slot is set to 1 only when
            // the parameter is defaulted; otherwise it keeps what the caller put in changed1.
            val backstageLinksDefault = defaults and 0x20000
            if (backstageLinksDefault != 0) {
                dirty1 = dirty1 or 0x400000
            }
            val onBackstageLinkClickDefault = defaults and 0x40000
            if (onBackstageLinkClickDefault != 0) {
                dirty1 = dirty1 or 0x6000000
            } else if ((changed1 and 0xe000000) == 0) {
                dirty1 = dirty1 or (if (composer.changed(onBackstageLinkClick)) 67108864 else 33554432)
            }
            // 805306368 writes slot value 3 (defaulted) into onLinkClick's slot, bits 28 to 30.
            val onLinkClickDefault = defaults and 0x80000
            if (onLinkClickDefault != 0) {
                dirty1 = dirty1 or 805306368
            } else if ((changed1 and 0x70000000) == 0) {
                dirty1 = dirty1 or (if (composer.changed(onLinkClick)) 536870912 else 268435456)
            }
            // The parameters are copied into vars because the defaults step may replace them, and
            // the restart lambda at the end must capture the resolved values.
            var modifier = modifier
            var linkColor = linkColor
            var color = color
            var fontSize = fontSize
            var fontStyle = fontStyle
            var fontWeight = fontWeight
            var fontFamily = fontFamily
            var letterSpacing = letterSpacing
            var textDecoration = textDecoration
            var textAlign = textAlign
            var lineHeight = lineHeight
            var overflow = overflow
            var softWrap = softWrap
            var maxLines = maxLines
            var onTextLayout = onTextLayout
            var style = style
            var backstageLinks = backstageLinks
            var onBackstageLinkClick = onBackstageLinkClick
            var onLinkClick = onLinkClick
            // Skipping needs backstageLinks to be defaulted, since a supplied list is never
            // compared. Under the mask, bit 0 must also be clear, and every slot in both words
            // must read 1 (unchanged) or 3 (defaulted), with no slot reading 2. Finally, the
            // composer itself must be skipping.
            if (backstageLinksDefault == 131072 && (0x5b6db6db and dirty) == 306783378 &&
                (0x5b6db6db and dirty1) == 306783378 && composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                // Defaults are resolved between startDefaults and endDefaults, and both branches
                // of the following if reach endDefaults.
                composer.startDefaults()
                // The restart lambda sets bit 0 of changed. When that bit is set and the stored
                // defaults are still valid, defaults are not recomputed and the incoming values
                // are used as given; the restart lambda passes the locals resolved on the earlier
                // run.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    // The slots of a defaulted style and a defaulted backstageLinks are cleared to
                    // 0 on both paths, so their change state is passed on as unknown.
                    if ((defaults and 0x10000) != 0) {
                        dirty1 = dirty1 and 0x380000.inv()
                    }
                    dirty1 = if (backstageLinksDefault != 0) dirty1 and 0x1c00000.inv() else dirty1
                } else {
                    // The defaults are the empty modifier, the default link colour, unspecified
                    // colour and text units, null font settings and alignment, the default
                    // overflow mode, soft wrap on and no line limit.
                    if (modifierDefault != 0) {
                        modifier = UiModifier.Companion as UiModifier
                    }
                    if (linkColorDefault != 0) {
                        linkColor = ColorValue.defaultLinkColor()
                    }
                    if (colorDefault != 0) {
                        color = ColorValue.unspecified()
                    }
                    if (fontSizeDefault != 0) {
                        fontSize = TextUnitValue.unspecified()
                    }
                    if (fontStyleDefault != 0) {
                        fontStyle = null
                    }
                    if (fontWeightDefault != 0) {
                        fontWeight = null
                    }
                    if (fontFamilyDefault != 0) {
                        fontFamily = null
                    }
                    if (letterSpacingDefault != 0) {
                        letterSpacing = TextUnitValue.unspecified()
                    }
                    if (textDecorationDefault != 0) {
                        textDecoration = null
                    }
                    if (textAlignDefault != 0) {
                        textAlign = null
                    }
                    if (lineHeightDefault != 0) {
                        lineHeight = TextUnitValue.unspecified()
                    }
                    if (overflowDefault != 0) {
                        overflow = TextOverflowMode.defaultMode()
                    }
                    if (softWrapDefault != 0) {
                        softWrap = true
                    }
                    if (maxLinesDefault != 0) {
                        maxLines = Int.MAX_VALUE
                    }
                    if (onTextLayoutDefault != 0) {
                        // IgnoreNodeAction2 ignores the layout it receives.
                        onTextLayout = IgnoreNodeAction2
                    }
                    if ((defaults and 0x10000) != 0) {
                        // A defaulted style comes from the composition-local text style. Its slot
                        // is cleared because that value was never compared.
                        style = composer.consume(TextComposables.localTextStyle()) as TextStyleSpec
                        dirty1 = dirty1 and 0x380000.inv()
                    }
                    if (backstageLinksDefault != 0) {
                        // Defaulted backstage links become an empty list, so the loops below run
                        // zero times for them.
                        backstageLinks = emptyList()
                        dirty1 = dirty1 and 0x1c00000.inv()
                    }
                    if (onLinkClickDefault != 0) {
                        onLinkClick = null
                    }
                    if (onBackstageLinkClickDefault != 0) {
                        onBackstageLinkClick = null
                    }
                }
                composer.endDefaults()
                val tracer = TraceHooks.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    // This check is reached only while a tracer reports a trace in progress.
                    Intrinsics.checkNotNullParameter("com.example.android.homefeed.LinkifyText (LinkifyText.kt:27)", "")
                }
                // The URI opener is read during composition so that the tap handler can later open
                // detected links through it.
                val uriOpener = composer.consume(UriOpenerLocals.localUriOpener()) as UriOpener
                val linkified = LinkifiedText(text)
                // Mask 7 asks Linkify for web URLs, e-mail addresses and phone numbers (1, 2 and
                // 4). The overload that takes a URL span factory exists only from API 29, so older
                // releases use the plain overload.
                if (Build.VERSION.SDK_INT >= 29) {
                    Linkify.addLinks(linkified as Spannable, 7, UrlSpanFactory())
                } else {
                    Linkify.addLinks(linkified as Spannable, 7)
                }
                // Each match carries its start and end offsets in text and the URL stored for it.
                // The loop below gives each match one span and one annotation.
                val links = LinkifiedText.collectLinks(linkified)
                val builder = RichText.Builder(0.toByte())
                // The builder holds exactly the original text, so offsets from Linkify and from
                // backstage links index the same characters.
                builder.text.append(text)
                for (element in links) {
                    val link = element as LinkMatch
                    val linkWeight = TextFontWeight.linkWeight()
                    // Every link span sets the link colour and the link font weight; the rest of
                    // the text keeps the colour passed to ClickableText.
                    val linkStyle = SpanStyleSpec(
                        linkColor, 0L, linkWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16378
                    )
                    // The span and the annotation use the same match range, so the coloured text
                    // and the clickable area cover the same characters.
                    val start = link.start
                    val end = link.end
                    builder.spanStyles.add(RichText.Builder.PendingRange(linkStyle, start, end, null, 8))
                    // The annotation tagged "tag" holds the URL, which the click handler later
                    // passes to the URI opener.
                    builder.addStringAnnotation("tag", link.url, link.start, link.end)
                }
                // Only backstage links that fit inside the text are highlighted.
                val validLinks = ArrayList<BackstageLink>()
                // The check does not compare the characters at that range with link.text. Example:
                // for a 10-character text, a link at start 7 with a 4-character text ends at 11
                // and is dropped, while a 3-character text ends at 10 and is kept.
                for (link in backstageLinks!!) {
                    if (link.start >= 0 && link.start + link.text.length <= text.length) {
                        validLinks.add(link)
                    }
                }
                for (link in validLinks) {
                    val linkWeight = TextFontWeight.linkWeight()
                    val linkStyle = SpanStyleSpec(
                        linkColor, 0L, linkWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16378
                    )
                    val start = link.start
                    // The end offset comes from the length of the link text. The annotation item
                    // is the link text itself, which the click handler passes back together with
                    // the start offset.
                    val end = link.start + link.text.length
                    builder.spanStyles.add(RichText.Builder.PendingRange(linkStyle, start, end, null, 8))
                    builder.addStringAnnotation(
                        "backstage_link", link.text, link.start, link.start + link.text.length
                    )
                }
                // onClick captures richText, so the annotations it searches are exactly the ones
                // built above.
                val richText = builder.toRichText()
                // Receives a character offset from ClickableText. It collects every annotation
                // with a String item whose range meets that offset, then acts only on the first
                // one.
                val onClick: (Int) -> Unit = { offset ->
                    val annotations = richText.annotations
                    val matches = ArrayList<RichText.Range>(annotations.size)
                    val size = annotations.size
                    for (index in 0 until size) {
                        val range = annotations[index] as RichText.Range
                        // Both annotation kinds added above carry String items, so each one
                        // qualifies once its range meets the offset.
                        if (range.item is String && RangeUtils.intersects(offset, offset, range.start, range.end)) {
                            matches.add(range)
                        }
                    }
                    val clicked = matches.firstOrNull()
                    if (clicked != null) {
                        // The handlers come from the enclosing locals, so a defaulted handler is
                        // null here and its branch does nothing.
                        val linkClickHandler = onLinkClick
                        val backstageClickHandler = onBackstageLinkClick
                        val tag = clicked.tag
                        // For a detected link, the URI opener gets the stored URL. onLinkClick, if
                        // set, gets the visible substring of richText at that range, not the URL.
                        if (tag == "tag") {
                            uriOpener.openUri(clicked.item as String)
                            if (linkClickHandler != null) {
                                linkClickHandler.invoke(
                                    (richText as CharSequence).subSequence(clicked.start, clicked.end).toString()
                                )
                            }
                        } else if (tag == "backstage_link" && backstageClickHandler != null) {
                            // A backstage link reports its text and start offset. That pair
                            // identifies it even when the same text appears more than once.
                            backstageClickHandler.invoke(clicked.item as String, clicked.start)
                        }
                    }
                }
                // LinkifyText has an extra linkColor slot, so every slot from color onward sits
                // three bits higher than in ClickableText, and shifting right by 3 lines them up.
                // Example: fontSize sits at 0xe000 here and at 0x1c00 after the shift, which is
                // ClickableText's fontSize slot. modifier keeps its slot, 0x70, without a shift.
                // textAlign moves from dirty1 bits 1 to 3 up by 27 bits into 0x70000000.
                val shiftedDirty = dirty shr 3
                // In the second word, lineHeight through style also sit one slot higher than in
                // ClickableText, because textAlign moved to the first word. The shift brings
                // lineHeight from 0x70 to 0xe and style from 0x380000 to 0x70000.
                val shiftedDirty1 = dirty1 shr 3
                // The text and onClick slots are not forwarded, because richText and onClick are
                // new values. The defaults argument is 0 because every argument has already been
                // resolved above.
                ClickableText(
                    richText, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                    textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, onTextLayout, style,
                    onClick, composer,
                    (shiftedDirty and 0xe000000) or (dirty and 0x70) or (shiftedDirty and 0x380) or
                            (shiftedDirty and 0x1c00) or (shiftedDirty and 0xe000) or (shiftedDirty and 0x70000) or
                            (shiftedDirty and 0x380000) or (shiftedDirty and 0x1c00000) or
                            ((dirty1 shl 27) and 0x70000000),
                    (shiftedDirty1 and 0x70000) or (shiftedDirty1 and 0xe000) or (shiftedDirty1 and 0xe) or
                            (shiftedDirty1 and 0x70) or (shiftedDirty1 and 0x380) or (shiftedDirty1 and 0x1c00),
                    0
                )
            }
            // When a restart scope is returned, its lambda calls LinkifyText again with the
            // resolved locals and bit 0 of changed set.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer, _ ->
                    LinkifyText(
                        text, modifier, linkColor, color, fontSize, fontStyle, fontWeight, fontFamily,
                        letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines,
                        onTextLayout, style, backstageLinks, onBackstageLinkClick, onLinkClick,
                        nextComposer as UiComposer, changed or 1, changed1, defaults
                    )
                }
            }
        }

        /**
         * Renders [text] and reports the character offset of each tap to [onClick].
         */
        @JvmStatic
        fun ClickableText(
            text: RichText?,
            modifier: UiModifier?,
            color: Long,
            fontSize: Long,
            fontStyle: TextFontStyle?,
            fontWeight: TextFontWeight?,
            fontFamily: TextFontFamily?,
            letterSpacing: Long,
            textDecoration: TextDecorationStyle?,
            textAlign: TextAlignment?,
            lineHeight: Long,
            overflow: Int,
            softWrap: Boolean,
            maxLines: Int,
            onTextLayout: Function1<TextLayoutInfo, Unit>?,
            style: TextStyleSpec?,
            onClick: Function1<Int, Unit>?,
            parentComposer: UiComposer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Uses the same slot scheme as LinkifyText but without linkColor. text through
            // textAlign fill the ten slots of the first word, and lineHeight through onClick fill
            // seven slots of the second.
            val composer = parentComposer.startRestartGroup(1094759900)
            // Change and default bits per parameter, as encoded by the composition runtime.
            var dirty: Int
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(text)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefault = defaults and 2
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val colorDefault = defaults and 4
            if (colorDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(color)) 256 else 128)
            }
            val fontSizeDefault = defaults and 8
            if (fontSizeDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.changed(fontSize)) 2048 else 1024)
            }
            val fontStyleDefault = defaults and 0x10
            if (fontStyleDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composer.changed(fontStyle)) 16384 else 8192)
            }
            val fontWeightDefault = defaults and 0x20
            if (fontWeightDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.changed(fontWeight)) 131072 else 65536)
            }
            val fontFamilyDefault = defaults and 0x40
            if (fontFamilyDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composer.changed(fontFamily)) 1048576 else 524288)
            }
            val letterSpacingDefault = defaults and 0x80
            if (letterSpacingDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (composer.changed(letterSpacing)) 8388608 else 4194304)
            }
            val textDecorationDefault = defaults and 0x100
            if (textDecorationDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composer.changed(textDecoration)) 67108864 else 33554432)
            }
            val textAlignDefault = defaults and 0x200
            if (textAlignDefault != 0) {
                dirty = dirty or 0x30000000
            } else if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if (composer.changed(textAlign)) 536870912 else 268435456)
            }
            val lineHeightDefault = defaults and 0x400
            var dirty1: Int
            if (lineHeightDefault != 0) {
                dirty1 = changed1 or 6
            } else if ((changed1 and 0xe) == 0) {
                dirty1 = changed1 or (if (composer.changed(lineHeight)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            val overflowDefault = defaults and 0x800
            if (overflowDefault != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (composer.changed(overflow)) 32 else 16)
            }
            val softWrapDefault = defaults and 0x1000
            if (softWrapDefault != 0) {
                dirty1 = dirty1 or 0x180
            } else if ((changed1 and 0x380) == 0) {
                dirty1 = dirty1 or (if (composer.changedBoolean(softWrap)) 256 else 128)
            }
            val maxLinesDefault = defaults and 0x2000
            if (maxLinesDefault != 0) {
                dirty1 = dirty1 or 0xc00
            } else if ((changed1 and 0x1c00) == 0) {
                dirty1 = dirty1 or (if (composer.changed(maxLines)) 2048 else 1024)
            }
            val onTextLayoutDefault = defaults and 0x4000
            if (onTextLayoutDefault != 0) {
                dirty1 = dirty1 or 0x6000
            } else if ((changed1 and 0xe000) == 0) {
                dirty1 = dirty1 or (if (composer.changed(onTextLayout)) 16384 else 8192)
            }
            if ((changed1 and 0x70000) == 0) {
                dirty1 = dirty1 or
                        (if ((defaults and 0x8000) == 0 && composer.changed(style)) 131072 else 65536)
            }
            // 1572864 writes slot value 3 (defaulted) into onClick's slot, bits 19 to 21.
            if ((defaults and 0x10000) != 0) {
                dirty1 = dirty1 or 1572864
            } else if ((changed1 and 0x380000) == 0) {
                dirty1 = dirty1 or (if (composer.changed(onClick)) 1048576 else 524288)
            }
            var modifier = modifier
            var color = color
            var fontSize = fontSize
            var fontStyle = fontStyle
            var fontWeight = fontWeight
            var fontFamily = fontFamily
            var letterSpacing = letterSpacing
            var textDecoration = textDecoration
            var textAlign = textAlign
            var lineHeight = lineHeight
            var overflow = overflow
            var softWrap = softWrap
            var maxLines = maxLines
            var onTextLayout = onTextLayout
            var style = style
            // Skipping needs bit 0 clear, every slot in both words reading 1 or 3 under the masks,
            // and a skipping composer. The second mask covers only the seven slots in use.
            if ((dirty and 0x5b6db6db) == 306783378 && (0x2db6db and dirty1) == 599186 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                // On a restart with valid defaults, style is the only slot to clear, and only when
                // style was defaulted.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    dirty1 = if ((defaults and 0x8000) != 0) dirty1 and 0x70000.inv() else dirty1
                } else {
                    if (modifierDefault != 0) {
                        modifier = UiModifier.Companion as UiModifier
                    }
                    if (colorDefault != 0) {
                        color = ColorValue.unspecified()
                    }
                    if (fontSizeDefault != 0) {
                        fontSize = TextUnitValue.unspecified()
                    }
                    if (fontStyleDefault != 0) {
                        fontStyle = null
                    }
                    if (fontWeightDefault != 0) {
                        fontWeight = null
                    }
                    if (fontFamilyDefault != 0) {
                        fontFamily = null
                    }
                    if (letterSpacingDefault != 0) {
                        letterSpacing = TextUnitValue.unspecified()
                    }
                    if (textDecorationDefault != 0) {
                        textDecoration = null
                    }
                    if (textAlignDefault != 0) {
                        textAlign = null
                    }
                    if (lineHeightDefault != 0) {
                        lineHeight = TextUnitValue.unspecified()
                    }
                    if (overflowDefault != 0) {
                        overflow = TextOverflowMode.defaultMode()
                    }
                    if (softWrapDefault != 0) {
                        softWrap = true
                    }
                    if (maxLinesDefault != 0) {
                        maxLines = Int.MAX_VALUE
                    }
                    if (onTextLayoutDefault != 0) {
                        // IgnoreNodeAction is the callback used when no onTextLayout is given.
                        onTextLayout = IgnoreNodeAction
                    }
                    if ((defaults and 0x8000) != 0) {
                        style = composer.consume(TextComposables.localTextStyle()) as TextStyleSpec
                        dirty1 = dirty1 and 0x70000.inv()
                    }
                }
                composer.endDefaults()
                val tracer = TraceHooks.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.example.android.homefeed.ClickableText (LinkifyText.kt:125)", "")
                }
                // Holds the latest text layout so taps can be mapped to character offsets.
                composer.startReplaceableGroup(-492369756)
                // On first composition rememberedValue returns the empty sentinel. The state
                // holder created then starts as null and is stored, and later compositions get the
                // same holder back.
                var layoutValue = composer.rememberedValue()
                if (layoutValue === UiComposer.Companion.empty()) {
                    layoutValue = StateFactory.mutableStateOf(null, null)
                    composer.updateRememberedValue(layoutValue)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val layoutResult = layoutValue as MutableValue<TextLayoutInfo>
                // An empty modifier is the base for the pointer input, which is then chained after
                // the caller's modifier.
                val baseModifier = UiModifier.Companion as UiModifier
                composer.startReplaceableGroup(511388516)
                val layoutChanged = composer.changed(layoutResult)
                val onClickChanged = composer.changed(onClick)
                var pointerBlock = composer.rememberedValue()
                // The keys are joined with the non-short-circuit or, so both changed calls run on
                // every composition. The block is rebuilt only on first composition or when the
                // layout holder or onClick changes.
                if ((layoutChanged or onClickChanged) || pointerBlock === UiComposer.Companion.empty()) {
                    // detectTaps passes each tap to NodeIndexCallback. That callback turns the
                    // position into a character offset using the layout stored in layoutResult,
                    // and it ignores taps that arrive before any layout exists.
                    val tapBlock: suspend PointerScope.() -> Unit = {
                        TapGestures.detectTaps(this, NodeIndexCallback(layoutResult, onClick!!))
                    }
                    pointerBlock = tapBlock
                    composer.updateRememberedValue(pointerBlock)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val pointerModifier = modifier!!.then(
                    PointerInputModifiers.pointerInput(
                        baseModifier, onClick, pointerBlock as suspend PointerScope.() -> Unit
                    )
                )
                composer.startReplaceableGroup(511388516)
                val layoutChanged1 = composer.changed(layoutResult)
                val onTextLayoutChanged = composer.changed(onTextLayout)
                var layoutCallback = composer.rememberedValue()
                // The non-short-circuit or keeps both changed calls running. storeLayout records
                // each layout first, so later taps map offsets against it, and then forwards the
                // layout to onTextLayout.
                if ((layoutChanged1 or onTextLayoutChanged) || layoutCallback === UiComposer.Companion.empty()) {
                    val storeLayout: (TextLayoutInfo) -> Unit = { layout ->
                        layoutResult.update(layout)
                        onTextLayout!!.invoke(layout)
                    }
                    layoutCallback = storeLayout
                    composer.updateRememberedValue(layoutCallback)
                }
                composer.endReplaceableGroup()
                // The text composable gets null after maxLines, followed by the wrapped layout
                // callback. The slots pass through unchanged except modifier and onTextLayout,
                // which carry new values here, and style. style moves up one slot, from 0x70000 to
                // 0x380000, because of the extra argument. The final 16384 sets bit 14, which is
                // the position of that null argument.
                @Suppress("UNCHECKED_CAST")
                TextComposables.text(
                    text, pointerModifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                    textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, null,
                    layoutCallback as Function1<TextLayoutInfo, Unit>, style, composer,
                    (dirty and 0xe) or (dirty and 0x380) or (dirty and 0x1c00) or (dirty and 0xe000) or
                            (dirty and 0x70000) or (dirty and 0x380000) or (dirty and 0x1c00000) or
                            (dirty and 0xe000000) or (dirty and 0x70000000),
                    (dirty1 and 0xe) or (dirty1 and 0x70) or (dirty1 and 0x380) or (dirty1 and 0x1c00) or
                            ((dirty1 shl 3) and 0x380000),
                    16384
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda calls ClickableText again with the resolved locals and bit 0
                // of changed set, so defaults are reused unless they have become invalid.
                scope.updateScope { nextComposer, _ ->
                    ClickableText(
                        text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                        textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, onTextLayout, style,
                        onClick, nextComposer as UiComposer, changed or 1, changed1, defaults
                    )
                }
            }
        }
    }
}
