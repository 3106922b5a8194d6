/*
 * Styles Android views from JSON theme nodes. Each apply method takes the child named by name, or
 * the whole theme when that key is absent. It resolves device selector overlays through
 * resolveSelectors, then turns keys such as background_color, font_color or corner_radius into
 * colours, drawables, layout params and visibility. Selector resolution merges matching
 * "_android"- or "_tablet"-style overlays with mergeJson and caches each result keyed by node
 * content, so clearCache must run before changed conditions are seen. When the contrast helper
 * reports a non-default appearance, most methods take colours from it instead of the theme, and
 * the last toolbar colour is kept for primaryColor.
 */
package com.prirero.android.helpers

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.Pair
import android.util.StateSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.button.MaterialButton
import com.samsara.beyond23.R
import com.prirero.android.models.enums.TextGravity
import com.prirero.android.models.enums.VerticalGravity
import com.prirero.android.utils.image.ScaleMode
import com.viewpagerindicator.CirclePageIndicator
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import o.AppLog
import o.ServiceLocator
import common.AppContext
import common.CheckmarkAltDrawable
import common.CheckmarkDrawable
import common.Dimens
import common.DisclosureDrawable
import common.ExpanderDrawable
import o.ImageViewRef
import common.ProgressIndicator
import common.ViewPadding

object Themer {
    private val themeHelper = ThemeHelper.getInstance()
    private val contrastModeHelper = ServiceLocator.contrastModeHelper()
    private val TAG = "Themer"

    /**
     * Last colour read by applyToolbar or updateBackgroundColor. It starts at 0 and becomes null
     * when applyToolbar finds a background_color it cannot parse. In the default appearance
     * primaryColor returns it unchanged.
     */
    private var currentBackgroundColor: Int? = 0
    /**
     * Maps an input node to its resolved node plus a flag telling whether another resolution pass
     * is needed. Jackson nodes compare by content, so equal themes share one entry. Entries are
     * removed only by clearCache.
     */
    private val cache = ConcurrentHashMap<JsonNode, Pair<JsonNode, Boolean>>()

    /**
     * In the default appearance the stored colour is returned as is: 0 before any toolbar or
     * background colour was read, and null after an unparseable toolbar colour.
     */
    @JvmStatic fun primaryColor(): Int? = when {
        // A non-default appearance takes its palette's primary colour, also when the toolbar's
        // colour did not parse.
        contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default ->
            contrastModeHelper.resolveColor(
                ContrastModeColor.Primary,
                currentBackgroundColor ?: Color.WHITE
            )
        else -> currentBackgroundColor
    }

    /**
     * Returns json1 when json2 is absent, missing or JSON null, and json2 when json1 is absent or
     * missing; these early returns hand back the caller's own node, not a copy. Two arrays
     * concatenate and two objects merge key by key. Any other pairing, including two scalars,
     * keeps json1.
     */
    @JvmStatic fun mergeJson(json1: JsonNode?, json2: JsonNode?): JsonNode? {
        if (json2 == null || json2.isMissingNode || json2.isNull) {
            return json1
        }

        if (json1 == null || json1.isMissingNode) {
            return json2
        }

        if (json1.isArray && json2.isArray) {
            return (json1 as ArrayNode).deepCopy().addAll(json2 as ArrayNode)
        }

        if (json1.isObject && json2.isObject) {
            // Working on a copy leaves json1 untouched. Keys found only in json1 survive, and
            // json2's keys are visited in its own field order.
            val result = (json1 as ObjectNode).deepCopy()
            val fieldNames = json2.fieldNames()
            while (fieldNames.hasNext()) {
                val key = fieldNames.next()
                val value1 = json1.path(key)
                val value2 = json2.path(key)
                when {
                    // Nested objects merge recursively:
                    // {"title":{"font_size":"12","font_color":"#000"}} merged with
                    // {"title":{"font_color":"#fff"}} keeps font_size and takes the new
                    // font_color.
                    value1.isObject && value2.isObject -> {
                        try {
                            result.put(
                                key,
                                mergeJson((value1 as ObjectNode).deepCopy(), value2)
                            )
                        } catch (ex: Exception) {
                            AppLog.warn(TAG, "Unable to merge json map")
                        }
                    }
                    value1.isArray && value2.isArray -> {
                        // Arrays append rather than replace, so [1,2] merged with [3] gives
                        // [1,2,3].
                        result.put(key, (value1 as ArrayNode).deepCopy().addAll(value2 as ArrayNode))
                    }
                    // An array or object in json1 is kept when json2 offers a different kind, such
                    // as a string or null. Every remaining case, including keys json1 lacks,
                    // stores json2's own node in the result, so that node is then shared with
                    // json2.
                    value1.isArray && !value2.isArray -> continue
                    value1.isObject && !value2.isObject -> continue
                    else -> result.put(key, value2)
                }
            }
            return result
        }
        return json1
    }

    /**
     * Folds the list left to right, so later entries win. Starting from MissingNode lets the first
     * element pass through as is, and an empty list yields MissingNode. Example:
     * [{"a":"1","b":[1]}, {"b":[2],"c":"2"}] gives {"a":"1","b":[1,2],"c":"2"}.
     */
    @JvmStatic fun mergeAll(jsons: List<JsonNode>): JsonNode? {
        var current: JsonNode? = MissingNode.getInstance()
        for (json in jsons) {
            current = mergeJson(current, json)
        }
        return current
    }

    // Strips selector keys (e.g. "_android", "_tablet") and merges the overlays whose
    // selectors all match; repeats until no selector was applied. Results are cached per node.
    private fun resolveSelectors(top: JsonNode): JsonNode {
        var json = top
        var hasSelectors = true
        // One pass resolves one level. A pass that merged something may have pulled in overlays
        // with their own selector keys, or left unmatched keys in the merged copy. The loop
        // therefore repeats until a pass reports no merge.
        while (hasSelectors) {
            val resolved: Pair<JsonNode, Boolean>
            // The cache is checked before any selector is evaluated. A cached result therefore
            // reflects orientation and device type as they were when it was stored.
            if (cache.containsKey(json)) {
                resolved = cache[json]!!
            } else if (!json.isObject) {
                resolved = Pair.create(json, false)
                cache[json] = resolved
            } else {
                // The copy lets selector keys be removed without altering the caller's theme or a
                // node already stored in the cache.
                val current = (json as ObjectNode).deepCopy()
                var merged: JsonNode = current
                var hasModification = false
                val iterator = current.fields()
                entries@ while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // Keys that parse to no ThemeSelector, such as "_selected" and the other
                    // SpecificThemeSelector suffixes, stay in place as ordinary style keys.
                    val selectors = ThemeSelector.parse(entry.key)
                    if (!selectors.isEmpty()) {
                        // Selector keys are stripped whether or not they match. A non-object value
                        // under such a key is dropped without merging.
                        iterator.remove()
                        val overlay = entry.value
                        if (overlay != null && overlay.isObject) {
                            for (selector in selectors) {
                                // Every tag of a compound key must match. "_android_tablet"
                                // applies only where both Android and Tablet match, so on a phone
                                // it is skipped.
                                if (!selector.matches()) {
                                    continue@entries
                                }
                            }
                            // Each match merges over the previous merged value. Its own selector
                            // key is dropped from merged first, since merged may be a copy taken
                            // before that key was stripped from current.
                            (merged as ObjectNode).remove(entry.key)
                            merged = mergeJson(merged, overlay)!!
                            hasModification = true
                        }
                    }
                }
                // Example: {"font_size":"12","_tablet":{"font_size":"16"}} on a tablet gives
                // {"font_size":"16"} with true, and the next pass finds no selectors and returns
                // it. On a phone the first pass already returns {"font_size":"12"} with false.
                resolved = Pair.create(merged, hasModification)
                cache[json] = resolved
            }
            json = resolved.first
            hasSelectors = resolved.second
        }
        return json
    }

    /**
     * Any non-default appearance returns the contrast colour even when contrastColor is null,
     * unlike backgroundColorOf. Otherwise background_color is read from the resolved style, with
     * dark grey for a missing or unparseable value.
     */
    @JvmStatic fun backgroundColor(name: String, theme: JsonNode?, contrastColor: ContrastModeColor?): Int? {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            return contrastModeHelper.resolveColor(contrastColor, Color.WHITE)
        }
        // theme must be non-null. The same child-or-whole lookup recurs in most methods below: if
        // theme has no key called name, theme itself is the style.
        var style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        return themeHelper.parseColor(style.path("background_color").asText(), Color.DKGRAY)
    }

    /**
     * Only a present background_color changes anything. An unparseable one sets
     * currentBackgroundColor to null and leaves the toolbar's colour as it was.
     */
    @JvmStatic fun applyToolbar(name: String, toolbar: Toolbar, theme: JsonNode?) {
        var style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("background_color")) {
            currentBackgroundColor = themeHelper.parseColorOrNull(style.path("background_color").asText())

            if (currentBackgroundColor != null) {
                toolbar.setBackgroundColor(currentBackgroundColor!!)
            }
        }
    }

    /**
     * Same colour read as applyToolbar but on the theme directly. An unparseable value becomes
     * dark grey instead of null, and no view is touched.
     */
    @JvmStatic fun updateBackgroundColor(theme: JsonNode?) {
        var style = resolveSelectors(theme!!)
        if (style.has("background_color")) {
            currentBackgroundColor = themeHelper.parseColor(
                style.path("background_color").asText(),
                Color.DKGRAY
            )
        }
    }

    /**
     * Scroll views get no special handling and go through applyView.
     */
    @JvmStatic fun applyScrollView(name: String?, scrollView: ScrollView, theme: JsonNode?, contrastColor: ContrastModeColor?) {
        Themer.applyView(name, scrollView, theme, contrastColor)
    }

    /**
     * The empty name is used as the lookup key, so unless the theme has a field named "", the
     * whole theme is the style.
     */
    @JvmStatic fun applyView(view: View, theme: JsonNode?, contrastColor: ContrastModeColor?) {
        Themer.applyView("", view, theme, contrastColor)
    }

    /**
     * The fallbacks differ from backgroundColor: the contrast colour is used only when
     * contrastColor is non-null, and a missing or unparseable theme colour gives white. The style
     * is resolved even when the contrast path wins.
     */
    @JvmStatic fun backgroundColorOf(name: String?, theme: JsonNode?, contrastColor: ContrastModeColor?): Int? {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        return when {
            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null ->
                contrastModeHelper.resolveColor(contrastColor, Color.WHITE)
            else -> themeHelper.parseColor(style.path("background_color").asText(), Color.WHITE)
        }
    }

    /**
     * The background image is set before any colour handling. Then exactly one of three paths sets
     * the background: contrast colour, a themed colour (bordered shape or plain), or transparent
     * on view itself. The hidden flag is applied last.
     */
    @JvmStatic fun applyView(name: String?, view: View?, theme: JsonNode?, contrastColor: ContrastModeColor?) {
        val initialTheme = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        val selectedTheme = initialTheme.path(SpecificThemeSelector.Selected.suffix)

        var contentView: View? = view
        // Cards are styled through their first child, so the colour paths leave the card's own
        // background alone.
        if (view is CardView) {
            try {
                contentView = view.getChildAt(0)
            } catch (e: Exception) {
                throw RuntimeException("CardView must have at least on child view")
            }
        }

        if (initialTheme.has("background_image")) {
            themeHelper.applyBackgroundImage(
                initialTheme.path("background_image").asText(),
                selectedTheme.path("background_image").asText(),
                contentView, themeHelper.eventTheme, null
            )
        }

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null) {
            contentView!!.setBackgroundColor(
                contrastModeHelper.resolveColor(
                    contrastColor,
                    Color.WHITE
                )
            )
        } else if (initialTheme.has("background_color") && !TextUtils.isEmpty(initialTheme.path("background_color").asText())) {
            // With a border the background becomes a GradientDrawable with a 1 dp stroke. The
            // border_width value read below sets its corner radius, so "8" gives 8 px and "-3"
            // gives square corners. Non-integer text makes toInt throw.
            if (initialTheme.has("border_color")) {
                val shape = GradientDrawable().mutate() as GradientDrawable

                var radius = initialTheme.path("border_width").asText()
                if (!TextUtils.isEmpty(radius)) {
                    val rad = radius.toInt()
                    shape.cornerRadius = if (rad > 0) rad.toFloat() else 0F
                }

                if (initialTheme.has("background_color")) {
                    themeHelper.applyColor(
                        shape,
                        initialTheme.path("background_color").asText(),
                        selectedTheme.path("background_color").asText()
                    )
                }

                var borderColorString = initialTheme.path("border_color").asText()
                var borderColor = themeHelper.parseColorOrNull(borderColorString)

                // An unparseable border colour leaves the shape without a stroke, but the shape is
                // still applied.
                if (borderColor != null) {
                    shape.setStroke(Dimens.dp(1F).toInt(), borderColor)
                }

                ThemeHelper.applyDrawable(shape, contentView!!)
            } else {
                val backgroundColor = themeHelper.parseColorOrNull(initialTheme.path("background_color").asText())
                themeHelper.parseColorOrNull(selectedTheme.path("background_color").asText())
                // This return comes before applyHidden, so "hidden" is not honoured when the
                // background colour fails to parse.
                if (backgroundColor == null) {
                    return
                }
                themeHelper.applyColor(
                    initialTheme.path("background_color").asText(),
                    selectedTheme.path("background_color").asText(),
                    contentView!!
                )
            }
        } else {
            // This lands on view itself, not on the CardView child that the other branches
            // style.
            val color = themeHelper.parseColor(null, Color.TRANSPARENT)
            view?.setBackgroundColor(color)
        }
        applyHidden(view, initialTheme)
    }

    /**
     * Replaces the view background with a 10 dp rounded shape coloured through matchOrTint.
     * Without background_color the existing background stays.
     */
    @JvmStatic fun applyCardBackground(name: String, view: View, theme: JsonNode?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("background_color")) {
            val shape = GradientDrawable().mutate() as GradientDrawable
            shape.cornerRadius = Dimens.dp(10F)
            themeHelper.matchOrTint(shape, style.path("background_color").asText())
            view.background = shape
        }
    }

    /**
     * A "hidden" value equal to "true" in any letter case sets GONE and returns true. Any other
     * present value sets VISIBLE, and an absent key leaves visibility as it was. Both present
     * cases need a non-null view.
     */
    private fun applyHidden(view: View?, theme: JsonNode?): Boolean {
        if (theme!!.has("hidden")) {
            if (theme.path("hidden").asText().toBoolean()) {
                view!!.visibility = View.GONE
                return true
            }
            view!!.visibility = View.VISIBLE
        }
        return false
    }

    /**
     * Resolves theme directly, with no name lookup. A bottom_border_color wins with its selected
     * variant. Otherwise a list separator_color is passed to applyColor for both normal and
     * selected states.
     */
    @JvmStatic fun applyBorders(view: View, theme: JsonNode?) {
        val style = resolveSelectors(theme!!)
        val selectedTheme = style.path(SpecificThemeSelector.Selected.suffix)

        if (style.has("bottom_border_color")) {
            themeHelper.applyColor(
                style.path("bottom_border_color").asText(),
                selectedTheme.path("bottom_border_color").asText(), view)
        } else if (style.has("list") && style.path("list").has("separator_color")) {
            themeHelper.applyColor(
                style.path("list").path("separator_color").asText(),
                style.path("list").path("separator_color").asText(), view)
        }
        applyHidden(view, style)
    }

    /**
     * The title is styled from the unresolved target, so target-level overlays that change "title"
     * are not seen here. With border_color the background is a bordered or state drawable; without
     * it, a background_color gives a ripple. Any background_image is applied afterwards in both
     * cases.
     */
    @JvmStatic fun applyButton(name: String, button: Button, theme: JsonNode?) {
        val target = if (theme!!.has(name)) theme.path(name) else theme
        val style = resolveSelectors(target)
        val selectedTheme = style.path(SpecificThemeSelector.Selected.suffix)
        if (target.has("title")) {
            applyTextView(name, button, target.path("title"), null)
        }
        if (style.has("border_color")) {
            // Empty text counts as 0, while other non-integer text makes toInt throw.
            var borderWidth = style.path("border_width").asText()
            val borderWidthInt = if (TextUtils.isEmpty(borderWidth)) 0 else borderWidth
                .toInt()

            var drawable: Drawable? = null
            if (style.has("background_color")) {
                val backgroundColorString = style.path("background_color").asText()
                val selectedColorString = selectedTheme.path("background_color").asText()
                val borderColorString = style.path("border_color").asText()
                val cornerRadius = Dimens.toPx(borderWidthInt.toFloat()).toInt()
                val normalColor = if (!TextUtils.isEmpty(backgroundColorString)) themeHelper.parseColorOrNull(backgroundColorString) else null
                val highlightColor = if (!TextUtils.isEmpty(selectedColorString)) themeHelper.parseColorOrNull(selectedColorString) else null
                val borderColor = if (!TextUtils.isEmpty(borderColorString)) themeHelper.parseColorOrNull(borderColorString) else null
                val strokeWidth = Dimens.dp(1F).toInt()
                // Both states need parseable colours; pressed and selected then share the
                // highlighted drawable.
                if (normalColor != null && highlightColor != null) {
                    val normal = GradientDrawable().mutate() as GradientDrawable
                    normal.setColor(normalColor)
                    if (borderColor != null) {
                        normal.setStroke(strokeWidth, borderColor)
                    }
                    normal.cornerRadius = cornerRadius.toFloat()

                    // Cloning through the constant state and mutating gives highlighted its own
                    // state, so setting its colour leaves normal unchanged.
                    val highlighted = normal.constantState!!.newDrawable().mutate() as GradientDrawable
                    highlighted.setColor(highlightColor)
                    if (borderColor != null) {
                        highlighted.setStroke(strokeWidth, borderColor)
                    }
                    highlighted.cornerRadius = cornerRadius.toFloat()

                    val states = StateListDrawable()
                    // StateListDrawable uses the first matching entry, so the wildcard must stay
                    // last as the fallback.
                    states.addState(intArrayOf(android.R.attr.state_pressed), highlighted)
                    states.addState(intArrayOf(android.R.attr.state_selected), highlighted)
                    states.addState(StateSet.WILD_CARD, normal)
                    drawable = states
                } else if (normalColor != null) {
                    val normal = GradientDrawable().mutate() as GradientDrawable
                    normal.setColor(normalColor)
                    normal.cornerRadius = cornerRadius.toFloat()
                    drawable = normal
                }
            } else {
                // Without a fill the button gets an outline whose stroke width is border_width in
                // dp, so "2" gives Dimens.dp(2).
                var borderColor = style.path("border_color").asText()
                val shape = GradientDrawable().mutate() as GradientDrawable
                drawable = shape
                val parsedBorderColor = themeHelper.parseColorOrNull(borderColor)
                if (parsedBorderColor != null) {
                    shape.setStroke(Dimens.dp(borderWidthInt.toFloat()).toInt(), parsedBorderColor)
                }
            }
            ThemeHelper.applyDrawable(drawable, button)
        } else if (style.has("background_color")) {
            var cornerRadius = style.path("corner_radius").asText()
            val cornerRadiusInt = if (TextUtils.isEmpty(cornerRadius))0 else cornerRadius.toInt()
            // background_color must parse here, or the !! throws.
            val normalColor = themeHelper.parseColorOrNull(style.path("background_color").asText())!!
            val highlightColor = if (selectedTheme != null) themeHelper.parseColor(
                selectedTheme.path("background_color").asText(),
                normalColor
            ) else normalColor

            // The ripple uses the selected colour for every state, drawn over a shape filled with
            // the normal colour. With a null mask the ripple is bounded by that shape. For
            // example, normal "#FFFFFF" with _selected "#CCCCCC" gives a white button with a
            // #CCCCCC ripple.
            val colorStates = arrayOf(StateSet.WILD_CARD)
            val colors = intArrayOf(highlightColor)
            val stateList = ColorStateList(colorStates, colors)

            val shape = GradientDrawable().mutate() as GradientDrawable
            shape.setColor(normalColor)
            shape.cornerRadius = Dimens.toPx(cornerRadiusInt.toFloat()).toInt().toFloat()
            val drawable = RippleDrawable(stateList, shape, null)
            button.background = drawable
        }
        if (style.has("background_image")) {
            themeHelper.applyBackgroundImage(
                style.path("background_image").asText(),
                selectedTheme.path("background_image").asText(), button,
                themeHelper.eventTheme, null
            )
        }
    }

    /**
     * Tints rather than replaces the background, so the button keeps its own shape. An unparseable
     * background_color falls back to a colour resource from the button's context, and an
     * unparseable selected colour falls back to the normal one.
     */
    @JvmStatic fun applyMaterialButton(name: String, button: MaterialButton, theme: JsonNode?) {
        val target = if (theme!!.has(name)) theme.path(name) else theme
        val style = resolveSelectors(target)
        val selectedTheme = style.path(SpecificThemeSelector.Selected.suffix)
        if (target.has("title")) {
            applyTextView(name, button, target.path("title"), null)
        }

        if (style.has("background_color")) {
            val normalColor = themeHelper.parseColor(
                style.path("background_color").asText(),
                ContextCompat.getColor(button.context, 2131100060)
            )
            var highlightColor = normalColor
            if (selectedTheme != null) {
                highlightColor = themeHelper.parseColor(
                    selectedTheme.path("background_color").asText(),
                    normalColor
                )
            }

            // Pressed maps to the highlight colour. The empty state set matches every other state,
            // so it must come second.
            val colorStates = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                IntArray(0)
            )
            val colors = intArrayOf(
                highlightColor,
                normalColor
            )
            val stateList = ColorStateList(colorStates, colors)
            button.backgroundTintList = stateList
        }
        if (style.has("tint_color")) {
            // tint_color must parse, or the !! throws.
            val color = themeHelper.parseColorOrNull(style.path("tint_color").asText())!!
            button.setIconTint(ColorStateList.valueOf(color))
        }
    }

    /**
     * A separator colour replaces the divider with a 1 dp GradientDrawable coloured via
     * matchOrTint, and the divider height is set to 1 dp to match.
     */
    @JvmStatic fun applyListView(name: String?, listView: ListView, theme: JsonNode?) {
        var style = if (theme!!.has(name)) theme.path(name) else theme
        style = resolveSelectors(style)
        val selectedTheme = style.path(SpecificThemeSelector.Selected.suffix)
        if (style.has("background_color")) {
            themeHelper.applyColor(
                style.path("background_color").asText(),
                selectedTheme.path("background_color").asText(), listView)
        }
        if (style.has("separator_color")) {
            listView.dividerHeight = Dimens.dp(1F).toInt()
            val div = GradientDrawable().mutate() as GradientDrawable

            div.setSize(Dimens.dp(1F).toInt(), Dimens.dp(1F).toInt())
            themeHelper.matchOrTint(div, style.path("separator_color").asText())
            listView.divider = div
        }
    }

    /**
     * The contrast colour returns early, so the theme's background_color is not applied over it.
     */
    @JvmStatic fun applyRecyclerView(name: String?, recyclerView: RecyclerView, theme: JsonNode?, contrastColor: ContrastModeColor?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        val selectedTheme = style.path(SpecificThemeSelector.Selected.suffix)

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null) {
            recyclerView.setBackgroundColor(
                contrastModeHelper.resolveColor(
                    contrastColor,
                    Color.WHITE
                )
            )
            return
        }

        if (style.has("background_color")) {
            themeHelper.applyColor(
                style.path("background_color").asText(), selectedTheme.path("background_color").asText(),
                recyclerView
            )
        }
    }

    /**
     * Applies scale type, padding, icon tint, corner shape and hidden state in that order, each
     * only when its key is present.
     */
    @JvmStatic fun applyImageView(name: String?, imageView: ImageView, theme: JsonNode?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)

        if (style.has("scale_mode")) {
            imageView.scaleType = ScaleMode.fromName(style.path("scale_mode").asText())
                .scaleType
        }
        if (style.has("padding")) {
            val sizeString = style.path("padding").asText()
            // padding is a ratio, not pixels. Each value reported by ViewPadding is multiplied by
            // it, so 40 × 0.25 gives 10 on every side. An unparseable size registers no listener.
            val ratio = CouchTyper.parseSize(sizeString)
            if (ratio != null) {
                ViewPadding.observe(imageView, object : ViewPadding.Listener {
                    override fun onPaddingChanged(padding: Int) {
                        val value: Int = (padding * ratio).toInt()
                        imageView.setPadding(value, value, value, value)
                    }
                })
            }
        }
        if (style.has("icons_color")) {
            val tintRaw = style.path("icons_color")
            // The tint needs enabled true and a color key. The "#000000" default is used only when
            // color is JSON null, and an unparseable colour throws at the !!.
            if (tintRaw.path("enabled").asBoolean(false) && tintRaw.has("color")) {
                val colorString = tintRaw.path("color").asText("#000000")
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(themeHelper.parseColorOrNull(colorString)!!))
            }
        }
        (imageView as? ImageViewRef)?.let { ref ->
            style.takeIf { it.has("corner_radius") }?.let {
                // corner_radius is an integer in dp. is_rounded true makes the image oval; false
                // leaves any earlier oval setting in place.
                ref.setCornerRadius(Dimens.dp(it.get("corner_radius").asInt().toFloat()))
            }
            style.takeIf { it.has("is_rounded") && it.get("is_rounded").asBoolean() }?.let {
                ref.setOval(true)
            }
        }
        applyHidden(imageView, style)
    }

    /**
     * Returns null when icons_color is absent, or not enabled with a color. A present but
     * unparseable colour gives white.
     */
    @JvmStatic fun iconsColor(name: String?, theme: JsonNode?): Int? {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("icons_color")) {
            val tintRaw = style.path("icons_color")
            var colorString = ""
            if (tintRaw.path("enabled").asBoolean(false) && tintRaw.has("color")) {
                colorString = tintRaw.path("color").asText("#000000")
            } else {
                return null
            }
            return themeHelper.parseColor(colorString, Color.WHITE)
        }
        return null
    }

    /**
     * The colour comes from the contrast helper, or else from navigation_bar.title.font_color in
     * the current theme's default section, with white when that is absent. Items without an icon
     * are skipped.
     */
    @JvmStatic fun applyMenu(menu: Menu, contrastColor: ContrastModeColor?) {
        val color: Int = when {
            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null ->
                contrastModeHelper.resolveColor(contrastColor, Color.WHITE)
            else -> themeHelper.parseColor(
                themeHelper.currentTheme().default.path(
                    "navigation_bar"
                )
                    .path("title")
                    .path("font_color").asText(), Color.WHITE
            )
        }

        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val icon = item.icon ?: continue
            // Mutating first keeps the filter from reaching other users of the same drawable
            // resource.
            icon.mutate()
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Single-item form of applyMenu with the same colour choice; an item without an icon is left
     * alone.
     */
    @JvmStatic fun applyMenuItem(item: MenuItem, contrastColor: ContrastModeColor?) {
        val icon = item.icon ?: return
        val color: Int = when {
            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null ->
                contrastModeHelper.resolveColor(contrastColor, Color.WHITE)
            else -> themeHelper.parseColor(
                themeHelper.currentTheme().default.path(
                    "navigation_bar"
                )
                    .path("title")
                    .path("font_color").asText(), Color.WHITE
            )
        }
        icon.mutate()
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Unlike applyMenu, any non-default appearance uses the contrast helper even when
     * contrastColor is null. The three child views are found by id, and each must exist or its !!
     * throws.
     */
    @JvmStatic fun applySearchView(searchView: SearchView?, contrastColor: ContrastModeColor?) {
        if (searchView == null) return
        val color: Int = when {
            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default -> {
                contrastModeHelper.resolveColor(contrastColor, Color.WHITE)
            }
            else -> themeHelper.parseColor(
                themeHelper.currentTheme().default.path(
                    "navigation_bar"
                )
                    .path("title")
                    .path("font_color").asText(), Color.WHITE
            )
        }

        searchView.findViewById<ImageView>(R.id.search_button)!!.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
        searchView.findViewById<ImageView>(R.id.search_close_btn)!!.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
        val searchText: TextView = searchView.findViewById<EditText>(R.id.search_src_text)!!
        searchText.setTextColor(color)
        searchText.setHintTextColor(color)
    }

    /**
     * With tint_color the view gets a white 4 dp rounded shape, tinted and stroked with that
     * colour; without it the background turns transparent. A title is styled only when the view is
     * a TextView.
     */
    @JvmStatic fun applyTint(name: String?, view: View?, theme: JsonNode?) {
        val target = if (theme!!.has(name)) theme.path(name) else theme
        val style = resolveSelectors(target)

        if (style.has("tint_color")) {
            val shape = GradientDrawable().mutate() as GradientDrawable
            shape.cornerRadius = Dimens.dp(4F)
            shape.setColor(Color.WHITE)
            themeHelper.tintDrawable(shape, style.path("tint_color").asText())

            var borderColorString = style.path("tint_color").asText()
            val borderColor = themeHelper.parseColorOrNull(borderColorString)
            if (borderColor != null) {
                shape.setStroke(Dimens.dp(1F).toInt(), borderColor)
            }
            ThemeHelper.applyDrawable(shape, view!!)
        } else {
            view!!.setBackgroundColor(Color.TRANSPARENT)
        }
        if (target.has("title") && view is TextView) {
            applyTextView(name, view, target.get("title"), null)
        }
    }

    /**
     * Text styling comes from the theme first; the background then uses the caller's colour
     * strings, not the theme's. With corner_radius, background, border and font colours apply,
     * with white text when fontColor is empty. Without it only the background colour is used,
     * transparent when empty.
     */
    @JvmStatic fun applyTextViewBackground(name: String?, view: TextView, theme: JsonNode?, backgroundColor: String?, borderColor: String?, fontColor: String?) {
        applyTextView(name, view, theme, null)
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("corner_radius")) {
            val shape = GradientDrawable().mutate() as GradientDrawable
            val cornerRadius = style.path("corner_radius").asText()
            // Empty corner_radius gives square corners. "6" becomes Dimens.toPx(6), rounded down
            // to whole pixels.
            shape.cornerRadius = Dimens.toPx((if (TextUtils.isEmpty(cornerRadius)) 0 else cornerRadius.toInt()).toFloat()).toInt().toFloat()
            if (!TextUtils.isEmpty(backgroundColor)) {
                themeHelper.matchOrTint(shape, backgroundColor!!)
            }
            if (!TextUtils.isEmpty(borderColor)) {
                val parsedBorderColor = themeHelper.parseColorOrNull(borderColor!!)
                if (parsedBorderColor != null) {
                    shape.setStroke(Dimens.dp(1F).toInt(), parsedBorderColor)
                }
            }

            if (!TextUtils.isEmpty(fontColor)) {
                themeHelper.applyTextColor(fontColor!!, null, view)
            } else {
                view.setTextColor(Color.WHITE)
            }
            ThemeHelper.applyDrawable(shape, view!!)
        } else {
            if (TextUtils.isEmpty(backgroundColor)) {
                view.setBackgroundColor(Color.TRANSPARENT)
            } else {
                val color = themeHelper.parseColor(backgroundColor!!, Color.TRANSPARENT)
                view?.setBackgroundColor(color)
            }
        }
    }

    /**
     * Shows the disclosure arrow in disclosure_color when that colour parses, and hides the view
     * otherwise.
     */
    @JvmStatic fun applyDisclosure(name: String?, cta: ImageView?, theme: JsonNode?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        val fontColor = style.path("disclosure_color").asText()
        val color = themeHelper.parseColorOrNull(fontColor)
        if (cta != null && color != null) {
            cta.visibility = View.VISIBLE
            cta.setImageDrawable(DisclosureDrawable(color))
        } else {
            cta!!.visibility = View.GONE
        }
    }

    /**
     * Public form of the child-or-whole lookup plus selector resolution, for callers that read
     * keys themselves. The returned node is the one held in the cache.
     */
    @JvmStatic fun resolve(name: String?, theme: JsonNode?): JsonNode? {
        val target = if (theme!!.has(name)) theme.path(name) else theme
        return resolveSelectors(target)
    }

    /**
     * Reads font_size from the given node as is, with no name lookup or selector resolution. An
     * absent key gives null.
     */
    @JvmStatic fun fontSize(theme: JsonNode?): Float? {
        if (theme!!.has("font_size")) {
            return CouchTyper.parseSize(theme.path("font_size").asText())
        }
        return null
    }

    /**
     * theme is used as the style directly. Black is the fallback for both the contrast helper and
     * a missing or unparseable font_color.
     */
    @JvmStatic fun fontColor(theme: JsonNode, contrastColor: ContrastModeColor?): Int? =
        when {
            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null ->
                contrastModeHelper.resolveColor(contrastColor, Color.BLACK)
            else -> themeHelper.parseColor(theme.path("font_color").asText(), Color.BLACK)
        }

    /**
     * An absent inset_color gives transparent, while a present but unparseable one gives white.
     */
    @JvmStatic fun insetColor(name: String?, theme: JsonNode?): Int? {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("inset_color")) {
            return themeHelper.parseColor(style.path("inset_color").asText(), Color.WHITE)
        }
        return Color.TRANSPARENT
    }

    /**
     * Steps run in a fixed order: size, typeface reset, text colour, shadow, horizontal and
     * vertical alignment, background, then hidden. The typeface is reset to Typeface.DEFAULT on
     * every call, replacing any typeface set earlier.
     */
    @JvmStatic fun applyTextView(name: String?, view: TextView, theme: JsonNode?, contrastColor: ContrastModeColor?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        val selected = style.path(SpecificThemeSelector.Selected.suffix)

        if (style.has("font_size")) {
            ThemeHelper.setTextSize(CouchTyper.parseSize(style.path("font_size").asText()), view)
        }

        view.typeface = Typeface.DEFAULT

        // The contrast colour replaces font_color only; background and shadow below still come
        // from the theme.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null) {
            view.setTextColor(
                contrastModeHelper.resolveColor(
                    contrastColor,
                    Color.BLACK
                )
            )
        } else {
            if (style.has("font_color")) {
                themeHelper.applyTextColor(
                    style.path("font_color").asText(),
                    selected.path("font_color").asText(), view
                )
            }
        }
        if (style.has("font_shadow_color")) {
            themeHelper.applyShadow(
                style.path("font_shadow_color").asText(),
                style.path("font_shadow_offset").asText(), view
            )
        }
        if (style.has("alignment")) {
            val gravity = TextGravity.fromDbStrig((style.path("alignment").asText()))
            // Unknown alignment text maps to UNDEFINED and leaves the current gravity.
            if (gravity != TextGravity.UNDEFINED) {
                view.gravity = gravity.gravity
            }
        }
        if (style.has("alignment_vertical")) {
            val params = view.layoutParams
            // Vertical alignment works only for RelativeLayout children. Every rule
            // VerticalGravity can add is removed first, so just one vertical rule remains.
            if (params is RelativeLayout.LayoutParams) {
                for (verticalGravity in VerticalGravity.values()) {
                    params.removeRule(verticalGravity.alignmentRule)
                }
                params.addRule(VerticalGravity.fromDbStrig(style.path("alignment_vertical").asText()).alignmentRule)
                view.layoutParams = params
            }
        }
        // Background precedence is corner_radius first, building a shape that is coloured only if
        // background_color exists. Next comes background_color through applyColor with its
        // selected variant. Last is inset_color as a shape with Dimens.toPx(10) corners.
        if (style.has("corner_radius")) {
            val shape = GradientDrawable().mutate() as GradientDrawable
            val cornerRadius = style.path("corner_radius").asText()
            shape.cornerRadius = Dimens.toPx((if (TextUtils.isEmpty(cornerRadius)) 0 else cornerRadius.toInt()).toFloat()).toInt().toFloat()
            if (style.has("background_color")) {
                themeHelper.matchOrTint(shape, style.path("background_color").asText())
            }
            ThemeHelper.applyDrawable(shape, view!!)
        } else if (style.has("background_color")) {
            themeHelper.applyColor(
                style.path("background_color").asText(),
                selected.path("background_color").asText(), view as View
            )
        } else if (style.has("inset_color")) {
            val shape = GradientDrawable().mutate() as GradientDrawable
            shape.cornerRadius = Dimens.toPx(10F).toInt().toFloat()
            if (style.has("inset_color")) {
                themeHelper.matchOrTint(shape, style.path("inset_color").asText())
            }
            ThemeHelper.applyDrawable(shape, view!!)
        }
        applyHidden(view, style)
    }

    /**
     * Restyles text while keeping the background. An existing background must be a
     * GradientDrawable, or the cast throws, and it is recoloured with background_color. Unlike
     * applyTextView it has no contrast path and ignores the hidden flag.
     */
    @JvmStatic fun applyTextStyle(name: String?, view: TextView, theme: JsonNode?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        val selected = style.path(SpecificThemeSelector.Selected.suffix)

        if (view.background != null) {
            val drawable = view.background.mutate() as GradientDrawable
            themeHelper.matchOrTint(drawable, style.path("background_color").asText())
            ThemeHelper.applyDrawable(drawable, view)
        }
        if (style.has("font_size")) {
            ThemeHelper.setTextSize(CouchTyper.parseSize(style.path("font_size").asText()), view)
        }

        view.typeface = Typeface.DEFAULT
        if (style.has("font_color")) {
            themeHelper.applyTextColor(
                style.path("font_color").asText(),
                selected.path("font_color").asText(), view
            )
        }
        if (style.has("font_shadow_color")) {
            themeHelper.applyShadow(
                style.path("font_shadow_color").asText(),
                style.path("font_shadow_offset").asText(), view
            )
        }
        if (style.has("alignment")) {
            val gravity = TextGravity.fromDbStrig((style.path("alignment").asText()))
            if (gravity != TextGravity.UNDEFINED) {
                view.gravity = gravity.gravity
            }
        }
        if (style.has("alignment_vertical")) {
            val params = view.layoutParams
            if (params is RelativeLayout.LayoutParams) {
                for (verticalGravity in VerticalGravity.values()) {
                    params.removeRule(verticalGravity.alignmentRule)
                }
                params.addRule(VerticalGravity.fromDbStrig(style.path("alignment_vertical").asText()).alignmentRule)
                view.layoutParams = params
            }
        }
    }

    /**
     * Acts only outside the default appearance, tinting the navigation icon with the primary
     * contrast colour. A toolbar without an icon is unchanged.
     */
    @JvmStatic fun updateToolbarNavigation(toolbar: Toolbar) {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }
        val icon = toolbar.navigationIcon
        if (icon != null) {
            icon.setColorFilter(
                contrastModeHelper.resolveColor(
                    ContrastModeColor.Primary,
                    Color.WHITE
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * margin_top is a fraction of height, so 0.25 with height 2000 gives a 500 px top margin.
     * Values below 0 or above 0.99 are logged and ignored. The layout params must be
     * MarginLayoutParams, and an unparseable margin_top throws at the !!.
     */
    @JvmStatic fun applyTopMargin(name: String?, view: View, theme: JsonNode?, height: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("margin_top")) {
            val ratio = CouchTyper.parseSize(style.path("margin_top").asText())!!
            if (ratio < 0 || ratio > 0.99f) {
                AppLog.error(
                    TAG,
                    "Unexpected vertical position: $ratio : It takes target view $view away from visible screen area"
                )
                return
            }
            params.topMargin = (height * ratio).toInt()
            view.layoutParams = params
        }
    }

    /**
     * tint_color takes precedence. background_color is used only when tint_color is absent, not
     * when it fails to parse.
     */
    @JvmStatic fun applyProgressBar(name: String?, view: ProgressBar, theme: JsonNode?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        var colorString = ""
        if (style.has("tint_color")) {
            colorString = style.path("tint_color").asText()
            val color = themeHelper.parseColorOrNull(colorString)
            if (color != null) {
                // Multiplying by black zeroes the drawable's own RGB and the add term supplies
                // color, so every drawn pixel takes that colour while keeping its alpha.
                view.indeterminateDrawable.colorFilter = LightingColorFilter(Color.BLACK, color)
            }
        } else if (style.has("background_color")) {
            colorString = style.path("background_color").asText()
            val color = themeHelper.parseColorOrNull(colorString)
            if (color != null) {
                view.indeterminateDrawable.colorFilter = LightingColorFilter(Color.BLACK, color)
            }
        }
    }

    /**
     * Uses the contrast colour and returns in a non-default appearance; otherwise derives the
     * background from font_color.
     */
    @JvmStatic fun applyFontAsBackground(name: String, view: View, theme: JsonNode?, contrastColor: ContrastModeColor?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && contrastColor != null) {
            view.setBackgroundColor(
                contrastModeHelper.resolveColor(
                    contrastColor,
                    Color.WHITE
                )
            )
            return
        }

        if (style.has("font_color")) {
            // Inserts "1A" after each "#", so "#336699" becomes "#1A336699". A value that does not
            // parse afterwards leaves the background unchanged.
            val fontColor = style.path("font_color").asText().replace("#", "#1A")
            val color = themeHelper.parseColorOrNull(fontColor)
            if (color != null) {
                view.setBackgroundColor(color)
            }
        }
    }

    /**
     * Resolves theme directly and reads font_color under name. A missing name or font_color makes
     * get return null, and the resulting exception is logged, not thrown, leaving the image
     * unchanged. An unparseable colour still installs an ExpanderDrawable with a null colour.
     */
    @JvmStatic fun applyExpanderColor(name: String?, view: ImageView, theme: JsonNode?) {
        try {
            val style = resolveSelectors(theme!!)
            val fontColor = style.path(name).get("font_color").asText()
            val color = themeHelper.parseColorOrNull(fontColor)
            view.setImageDrawable(ExpanderDrawable(color))
        } catch (e: Exception) {
            AppLog.error(TAG, "Unable to set the expander color: $e")
        }
    }

    @JvmStatic fun applyProgress(name: String?, view: ProgressIndicator?, theme: JsonNode?) {
        if (view == null) return
        // Outside the default appearance the contrast track and progress colours always win, and
        // the theme is not read.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            view.setBackgroundColor(contrastModeHelper.resolveColor(ContrastModeColor.Background2, Color.BLACK))
            view.setProgressColor(contrastModeHelper.resolveColor(ContrastModeColor.Primary, Color.WHITE))
            return
        }

        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        // Current keys are tried first, and the older tint keys are used when those are empty. A
        // style with only progression_tint_color still colours the progress.
        var progress = style.path("progression_color").asText()
        val oldApiProgress = style.path("progression_tint_color").asText()
        if (progress.isEmpty()) progress = oldApiProgress

        var track = style.path("background_color").asText()
        val oldApiTrack = style.path("track_tint_color").asText()
        if (track.isEmpty()) track = oldApiTrack

        // Each colour is applied only if it parses, so an unparseable track keeps the previous
        // track colour.
        val trackColor = themeHelper.parseColorOrNull(track)
        if (trackColor != null) {
            view.setBackgroundColor(trackColor)
        }
        val progressColor = themeHelper.parseColorOrNull(progress)
        if (progressColor != null) {
            view.setProgressColor(progressColor)
        }
    }

    /**
     * image_width is a ratio of parentWidth, so 0.3 with 1080 gives 324 px, and height is forced
     * to MATCH_PARENT. The view must already have layout params.
     */
    @JvmStatic fun applyImageWidth(name: String?, target: View, theme: JsonNode?, parentWidth: Int) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("image_width")) {
            val ratio = CouchTyper.parseRatio(style.path("image_width").asText())
            val params = target.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = (parentWidth * ratio).toInt()
            target.layoutParams = params
        }
    }

    /**
     * tint_color sets the fill colour and circle_color the stroke colour, each skipped when
     * unparseable. The hidden flag is applied last.
     */
    @JvmStatic fun applyIndicator(name: String?, indicator: CirclePageIndicator, theme: JsonNode?) {
        val style = resolveSelectors(if (theme!!.has(name)) theme.path(name) else theme)
        if (style.has("tint_color")) {
            val color = themeHelper.parseColorOrNull(style.path("tint_color").asText())
            if (color != null) {
                indicator.setFillColor(color)
            }
        }
        if (style.has("circle_color")) {
            val color = themeHelper.parseColorOrNull(style.path("circle_color").asText())
            if (color != null) {
                indicator.setStrokeColor(color)
            }
        }
        applyHidden(indicator, style)
    }

    /**
     * Drops every resolved result. This is needed whenever theme content, orientation or device
     * conditions change, since resolveSelectors returns cached results without re-evaluating
     * selectors.
     */
    @JvmStatic fun clearCache() {
        cache.clear()
    }

    /**
     * Resolves theme directly with no name lookup. Either colour is null when missing or
     * unparseable and is passed on as null.
     */
    @JvmStatic fun applyCheckmark(view: ImageView, theme: JsonNode) {
        var style = resolveSelectors(theme)
        val check = themeHelper.parseColorOrNull(style.path("checkmark_color").asText())
        val background = themeHelper.parseColorOrNull(style.path("background_color").asText())
        CheckmarkDrawable(check, background).let {
            view.setImageDrawable(it)
        }
    }

    /**
     * Same as applyCheckmark but builds the alternate checkmark drawable.
     */
    @JvmStatic fun applyCheckmarkAlt(view: ImageView, theme: JsonNode) {
        var style = resolveSelectors(theme)
        var check = themeHelper.parseColorOrNull(style.path("checkmark_color").asText())
        val background = themeHelper.parseColorOrNull(style.path("background_color").asText())
        CheckmarkAltDrawable(check, background).let {
            view.setImageDrawable(it)
        }
    }

    /**
     * A deferred test, run each time a selector is matched rather than when the enum is created.
     */
    fun interface Condition {

        fun check(): Boolean
    }

    /**
     * Read by the selector conditions at match time, so the orientation and tablet checks follow
     * its current configuration.
     */
    internal val context = AppContext.instance

    /**
     * Maps selector tags in theme keys to device conditions. _android always matches and _ios
     * never does, so iOS-only overlays are removed without being merged.
     */
    enum class ThemeSelector(private val suffix: String, private val condition: Condition) {

        Android("_android", Condition { true }),
        iOS("_ios", Condition { false }),
        Landscape(
            "_landscape",
            Condition { Themer.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }),
        Phone("_phone", Condition { !Themer.context.isTablet }),
        Portrait("_portrait", Condition { Themer.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT }),
        Tablet("_tablet", Condition { Themer.context.isTablet });

        /**
         * A condition that throws counts as not matching, so its overlay is dropped.
         */
        fun matches(): Boolean {
            try {
                return condition.check()
            } catch (e: Exception) {
                return false
            }
        }

        companion object {
            /**
             * Splits a key starting with "_" on underscores and looks up each lower-cased part
             * with a leading "_", so "_Tablet_Landscape" yields [Tablet, Landscape]. The empty
             * first part and unknown parts are ignored, so "_selected" or "_foo" yields an empty
             * list.
             */
            @JvmStatic fun parse(key: String?): List<ThemeSelector> {
                val selectors: MutableList<ThemeSelector> = java.util.ArrayList<ThemeSelector>()
                if (key != null && key.startsWith("_")) {
                    val tags = key.split("_".toRegex()).map { "_" + it.lowercase(Locale.getDefault()) }
                    for (tag in tags) {
                        val selector = find(tag)
                        if (selector != null) {
                            selectors.add(selector)
                        }
                    }
                }
                return selectors
            }

            /**
             * Needs an exact match on suffix and returns null when no selector has it.
             */
            private fun find(key: String): ThemeSelector? {
                for (selector in values()) {
                    if (selector.suffix == key) {
                        return selector
                    }
                }
                return null
            }
        }
    }

    /**
     * Suffixes used as child keys for state variants, such as the "_selected" node read beside
     * each style. ThemeSelector.parse does not recognise them, so they survive selector
     * resolution.
     */
    enum class SpecificThemeSelector(@JvmField var suffix: String){
        Disabled("_disabled"),
        Highlighted("_highlighted"),
        Selected("_selected"),
        Secondary("_secondary"),
        Placeholder("_placeholder")
    }
}
