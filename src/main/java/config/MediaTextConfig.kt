/*
 * Holds the display settings for one card element that pairs an image with a title, subtitle and
 * side title, and hands its margin up to ElementConfig. Each text part carries its own color, font
 * size and style, with line limits for the title and subtitle. The companion supplies default
 * styles: bold for the title, normal for the other two.
 */
package config

import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo

internal data class MediaTextConfig(
        @JvmField val title: String?,
        @JvmField val titleColor: String,
        @JvmField val titleFontSize: Int,
        private val titleStyleType: TextElementStyleType,
        @JvmField val titleMaxNumOfLines: Int,
        @JvmField val subtitle: String?,
        @JvmField val subtitleColor: String,
        @JvmField val subtitleFontSize: Int,
        @JvmField val subtitleMaxNumOfLines: Int,
        private val subtitleStyleType: TextElementStyleType,
        @JvmField val sideTitle: String?,
        @JvmField val sideTitleColor: String,
        @JvmField val sideTitleFontSize: Int,
        private val sideTitleStyleType: TextElementStyleType,
        @JvmField val sideTitleAction: AppScriptInfo?,
        @JvmField val shouldShowUserInitials: Boolean,
        @JvmField val imageSrc: String?,
        @JvmField val imageWidth: Int,
        @JvmField val imageHeight: Int,
        @JvmField val imageCornerRadius: Int,
        @JvmField val imageShape: CardElementShape,
        override val margin: Margin
) : ElementConfig(margin) {

    companion object {

        // Default text styles for the title, subtitle and side title
        private val titleStyleBold = TextElementStyleType.BOLD
        private val subtitleStyleNormal = TextElementStyleType.NORMAL
        private val sideTitleStyleNormal = TextElementStyleType.NORMAL

        @JvmStatic
        fun defaultTitleStyle() = titleStyleBold

        @JvmStatic
        fun defaultSideTitleStyle() = sideTitleStyleNormal

        @JvmStatic
        fun defaultSubtitleStyle() = subtitleStyleNormal
    }

}
