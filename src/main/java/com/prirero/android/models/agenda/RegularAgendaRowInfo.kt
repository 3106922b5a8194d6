/*
 * Binds one regular agenda entry, read from JSON together with its tags and inline images, into a
 * RegularAgendaViewHolder row. bindToViewHolder first runs a time-cached integrity check, which
 * either lets binding go on or throws. It then fills the times, title and subtitle and rebuilds
 * the tag chips and image thumbnails from scratch. Bottom padding follows from which of those
 * sections is visible, and the registration checkmark and contrast-mode colours are applied last.
 * Inline images load through ImageLoader and can fall back to a coloured circle or title initials
 * from buildInlineRoundImageDrawable when the event shows user initials.
 */
package com.prirero.android.models.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.samsara.beyond23.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import java.io.Serializable
import app.AvatarFactory
import app.DeviceUtils
import app.TextAvatarDrawable
import common.CheckmarkDrawable
import o.ClassResolver
import o.ImageLoader
import o.ImageSizeTransformation
import o.ServiceLocator
import o.makeGone
import o.makeVisible
import o.toInitials
import shared.IntegrityCheckType
import shared.IntegrityReport

class RegularAgendaRowInfo : BaseAgendaRowInfo() {
    /**
     * Null and an empty list are handled alike by bindToViewHolder: both hide the tags layout.
     */
    @JsonProperty("tags")
    var tags: MutableList<Tag>? = null
        private set
    /**
     * Null and an empty list are handled alike: both hide the images layout, and each element
     * becomes one thumbnail in list order.
     */
    @JsonProperty("inline_images")
    var inlineImages: MutableList<InlineImage>? = null
        private set

    /**
     * Only a RegularAgendaViewHolder is filled in; any other holder still goes through the
     * integrity check but is left untouched. A failed check throws before any view is changed.
     */
    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String) {
        // Integrity check: the result is cached and recomputed once it is older than 1890 ms
        if (ClassResolver.classTable.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the row is bound
        // Stays null when no application context can be found, in which case the comparison below
        // is skipped and the row is bound.
        var checkResult: Array<Any?>? = null
        val isCacheValid = try {
            val checkedAt = (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                .getField("RemoteActionCompatParcelizer").getLong(null)
            // A stored timestamp of -1 means no result is cached yet. Otherwise the cached result
            // is reused while it is at most 1890 ms old: stored 10000 and now 11500 gives 11890 >=
            // 11500, so it is reused; at now 12000 the check runs again.
            checkedAt != -1L && checkedAt + 1890L >= Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long
        } catch (e: Exception) {
            // Any reflection failure while reading the timestamp aborts binding with a bare
            // RuntimeException.
            throw RuntimeException()
        }
        if (isCacheValid) {
            checkResult = (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                .getField("write").get(null) as Array<Any?>
        } else {
            // The application context is looked up reflectively from the current process; it can
            // be null, and then no fresh result is computed.
            var context = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                checkResult = try {
                    Class.forName("org.joda.time.MutablePeriod")
                        .getMethod("AudioAttributesCompatParcelizer", Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, context, position, 4) as Array<Any?>
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so the check's own exception reaches the
                    // caller.
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>).getField("write").set(null, checkResult)
                val checkedAt = try {
                    Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(64500.toChar(), 24, 106) as Class<*>)
                    .getField("RemoteActionCompatParcelizer").set(null, checkedAt)
            }
        }
        val result = checkResult
        if (result != null) {
            // The first int of element 1 is the expected value and the first int of element 0 is
            // the measured one.
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            // On a mismatch, two detail values are gathered from the result and an IntegrityReport
            // is built with both numbers. A RuntimeException carrying the measured value then ends
            // the bind.
            if (actual != expected) {
                val details = ArrayList<Any?>()
                details.add(try {
                    (ClassResolver.resolve(0.toChar(), 36, 1146) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                })
                details.add(try {
                    (ClassResolver.resolve(0.toChar(), 36, 1146) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                })
                IntegrityReport(actual, expected, IntegrityCheckType.DEFAULT, details)
                throw RuntimeException(actual.toString())
            }
        }
        }

        if (holder is AgendaDayRecyclerAdapter.RegularAgendaViewHolder) {
            val binding = holder.getBinding()
            binding.startTime.setText(start)
            binding.endTime.setText(end)
            binding.title.setText(title)
            // isEmpty covers both null and "", so either one hides the subtitle.
            if (TextUtils.isEmpty(subtitle)) {
                binding.subtitle.makeGone()
            } else {
                binding.subtitle.setText(subtitle)
                binding.subtitle.makeVisible()
            }
            // Recycled holders still contain the chips and images of an earlier row, so both
            // layouts are emptied before they are refilled.
            binding.tagsLayout.removeAllViews()
            binding.imagesLayout.removeAllViews()
            val context: Context = binding.tagsLayout.getContext()
            // The bold style is set again on every bind, so a recycled view cannot keep a
            // different typeface.
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            if (!tags.isNullOrEmpty()) {
                val tagMargin = DeviceUtils.dpToPx(4f).toInt()
                for (tag in tags!!) {
                    val textView = TextView(context)
                    // The 4 dp right and bottom margins space the chips when the flexbox wraps.
                    val layoutParams: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(0, 0, tagMargin, tagMargin)
                    textView.setLayoutParams(layoutParams)
                    val drawable: Drawable = context.getResources().getDrawable(R.drawable.shape_tag)
                    // Missing or unparseable colours fall back to the primary theme colour for the background
                    // and to opaque white for the text.
                    drawable.setColorFilter(ThemeHelper.getInstance().parseColor(tag.backgroundColor, Themer.primaryColor() ?: Color.WHITE), PorterDuff.Mode.SRC_ATOP)
                    textView.setBackground(drawable)
                    textView.setText(tag.label)
                    textView.setTextColor(ThemeHelper.getInstance().parseColor(tag.fontColor, Color.WHITE))
                    // The size is given in dp rather than sp, so chip text does not follow the
                    // system font scale.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
                    // Tags are hidden from screen readers.
                    textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                    textView.setContentDescription(null)
                    binding.tagsLayout.addView(textView)
                }
                binding.tagsLayout.makeVisible()
            } else {
                binding.tagsLayout.makeGone()
            }
            if (!inlineImages.isNullOrEmpty()) {
                // Each thumbnail is a 42 dp square with 6 dp right and bottom margins, laid out by
                // the flexbox.
                val imageSize = DeviceUtils.dpToPx(42f).toInt()
                val imageMargin = DeviceUtils.dpToPx(6f).toInt()
                for (inlineImage in inlineImages!!) {
                    binding.imagesLayout.addView(getInlineImage(context, inlineImage, imageSize, imageMargin))
                }
                binding.imagesLayout.makeVisible()
            } else {
                binding.imagesLayout.makeGone()
            }
            // Tags or images already carry bottom margins, so the row adds only 4 dp below them,
            // and 8 dp when neither is shown.
            binding.root.setPadding(0, 0, 0, if (binding.tagsLayout.getVisibility() == View.VISIBLE) {
                DeviceUtils.dpToPx(4f).toInt()
            } else {
                if (binding.imagesLayout.getVisibility() == View.VISIBLE) {
                    DeviceUtils.dpToPx(4f).toInt()
                } else {
                    DeviceUtils.dpToPx(8f).toInt()
                }
            })
            // The checkmark is shown or hidden first; the theming call only acts on registered
            // rows, so a hidden checkmark is never themed.
            showOrHideRegistrationCheckMark(binding, isRegistered, registeredImage)
            themeRegistrationCheckMarkIconEventually(binding, isRegistered)
            themeForContrastMode(binding)
        }
    }

    /**
     * Runs last in binding, so the contrast colours apply over everything set before. The title
     * gets Foreground1, while the times and the subtitle share Foreground2.
     */
    private fun themeForContrastMode(rowAgendaRegularBinding: RowAgendaRegularBinding) {
        Themer.applyView(rowAgendaRegularBinding.rowAgendaContainer, NullNode.getInstance(), ContrastModeColor.Background3)
        Themer.applyTextView(null, rowAgendaRegularBinding.startTime, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.applyTextView(null, rowAgendaRegularBinding.endTime, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.applyTextView(null, rowAgendaRegularBinding.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.applyTextView(null, rowAgendaRegularBinding.title, NullNode.getInstance(), ContrastModeColor.Foreground1)
    }

    /**
     * When not registered, the view is only hidden and keeps whatever drawable it had before.
     */
    fun showOrHideRegistrationCheckMark(rowAgendaRegularBinding: RowAgendaRegularBinding, isRegistered: Boolean, checkMark: CheckmarkDrawable?) {
        if (isRegistered) {
            rowAgendaRegularBinding.registeredCheck.setImageDrawable(checkMark)
            rowAgendaRegularBinding.registeredCheck.makeVisible()
            return
        }
        rowAgendaRegularBinding.registeredCheck.makeGone()
    }

    /**
     * Theming happens only when the current theme has a "sessionslist_nav" nav that holds a
     * "list_row" node; otherwise the checkmark keeps its current look.
     */
    fun themeRegistrationCheckMarkIconEventually(rowAgendaRegularBinding: RowAgendaRegularBinding, isRegistered: Boolean) {
        if (isRegistered) {
            val theme = eventTheme
            val nav = theme.getNav("sessionslist_nav")
            if (nav != null && nav.get("list_row") != null) {
                themeCheckMarkRight(rowAgendaRegularBinding.registeredCheck, theme.getNav("sessionslist_nav").get("list_row"))
            }
        }
    }

    /**
     * Both arguments are force-unwrapped, so callers must pass non-null values; the caller in this
     * class checks "list_row" first.
     */
    fun themeCheckMarkRight(imageView: ImageView?, jsonNode: JsonNode?) {
        Themer.applyCheckmark(imageView!!, jsonNode!!)
    }

    /**
     * Read again on every access, so each bind uses the theme that is current at that moment.
     */
    val eventTheme: EventTheme
        get() = ThemeHelper.getInstance().currentTheme()

    /**
     * The colour strings stay raw here; they are parsed only when a chip is built, and the
     * fallbacks there cover null or unparseable values.
     */
    class Tag : Serializable {
        @JsonProperty("label")
        var label: String? = null
            private set

        @JsonProperty("font_color")
        var fontColor: String? = null
            private set

        @JsonProperty("background_color")
        var backgroundColor: String? = null
            private set

        override fun toString(): String {
            return "Tag{" +
                    "label='" + label + '\'' +
                    ", font_color='" + fontColor + '\'' +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    '}'
        }

        companion object {

            /**
             * A fixed serialVersionUID keeps Java serialization of tags stable as long as this
             * value is unchanged.
             */
            private val serialVersionUID = 962804084259878542L
        }
    }

    /**
     * A null url sends the image down the initials path when the event enables it; the title picks
     * the fallback colour and supplies the initials.
     */
    class InlineImage : Serializable {
        @JsonProperty("title")
        var title: String? = null
            private set

        @JsonProperty("url")
        var url: String? = null
            private set

        override fun toString(): String {
            return "InlineImage{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}'
        }

        companion object {

            private val serialVersionUID = 7130477987343384108L
        }
    }

    /**
     * There are three paths. With no url and initials enabled, a round drawable is set at once
     * with no loading. Otherwise the url (or "" when null) is loaded, with the placeholder used
     * only when initials are off. A failed or empty load then falls back to initials or to the
     * placeholder.
     */
    private fun getInlineImage(context: Context, imageData: InlineImage, imageSize: Int, margin: Int): ImageView {
        val imageView = ImageView(context)
        val layoutParams: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(imageSize, imageSize)
        layoutParams.setMargins(0, 0, margin, margin)
        imageView.setLayoutParams(layoutParams)
        val shouldShowUserInitials: Boolean = ServiceLocator.eventHolder().event.shouldShowUserInitials
        if (imageData.url == null && shouldShowUserInitials) {
            imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
        } else {
            val url: String? = imageData.url
            val imageUrl: String = if (url == null) "" else url
            // The same path serves both as the loader's placeholder and as the fallback load after
            // an empty result.
            val placeholderUrl: String = "icon.nophoto/file.png"
            ImageLoader.loadWithTransform(imageUrl, imageView, if (shouldShowUserInitials) null else placeholderUrl, true, object : ImageLoader.ImageLoadCallback() {

                override fun onLoadingFailed(e: Exception?) {
                    if (shouldShowUserInitials) {
                        // The Handler is created inside the failure callback, so setting the
                        // fallback drawable is deferred to a later message on that thread's
                        // looper.
                        Handler().post {
                            imageView.setImageDrawable(this@RegularAgendaRowInfo.buildInlineRoundImageDrawable(imageData))
                        }
                    }
                }

                override fun onLoadingComplete(resource: Drawable?) {
                    if (resource != null) {
                        imageView.setImageDrawable(resource)
                    } else if (shouldShowUserInitials) {
                        imageView.setImageDrawable(this@RegularAgendaRowInfo.buildInlineRoundImageDrawable(imageData))
                    } else {
                        ImageLoader.loadWithTransform("icon.nophoto/file.png", imageView, null, true, object : ImageLoader.ImageLoadCallback() {
                        })
                    }
                }
            }, ImageSizeTransformation(context.getResources().getColor(R.color.fill_color_on_notpicture), 2))
        }
        return imageView
    }

    /**
     * A non-empty url or a missing or empty title gives a plain tinted oval; only a url-less row
     * with a title gets initials. The colour comes from the title's hash either way, so equal
     * titles always get the same colour.
     */
    fun buildInlineRoundImageDrawable(imageData: InlineImage): Drawable {
        val url: String? = imageData.url
        val title: String? = imageData.title
        val materialColor: Int = getMaterialColor(title)
        if (!TextUtils.isEmpty(url) || title == null || title.length <= 0) {
            val oval: ShapeDrawable = ovalShapeDrawable
            oval.setColorFilter(materialColor, PorterDuff.Mode.SRC_ATOP)
            return oval
        }
        return getRoundTextDrawable(title.toInitials(), materialColor)
    }

    fun getMaterialColor(key: Any?): Int {
        // For a null key, Kotlin's hashCode gives 0, so every untitled image maps to the same
        // colour.
        return AvatarFactory.colorFor(key.hashCode())
    }

    fun getRoundTextDrawable(text: String?, color: Int): Drawable {
        // A null text is drawn as an empty string instead of failing.
        return TextAvatarDrawable.builder().build(text ?: "", color)
    }

    /**
     * A new ShapeDrawable is built on each access, so the colour filter set on one oval never
     * tints another.
     */
    val ovalShapeDrawable: ShapeDrawable
        get() = ShapeDrawable(OvalShape())

    companion object {
        // A single checkmark instance is shared by every row and set on each registered row's
        // ImageView.
        private val registeredImage: CheckmarkDrawable = CheckmarkDrawable(null, null)
        private val serialVersionUID = -3845899632905316365L
    }
}
