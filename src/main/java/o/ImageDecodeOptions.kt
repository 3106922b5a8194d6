/*
 * Holds an immutable set of display options: color scheme, optional bar colors, close icon, title,
 * URL-bar and sharing flags, and menu entries. Instances are made through the nested Builder,
 * which calls the internal constructor. That constructor in turn calls the private primary one, so
 * code outside the class cannot create an instance directly.
 */
package o

import android.graphics.Bitmap

open class ImageDecodeOptions private constructor(
        @JvmField val colorScheme: Int,
        @JvmField val toolbarColor: Int?,
        @JvmField val secondaryToolbarColor: Int?,
        @JvmField val navigationBarColor: Int?,
        @JvmField val navigationBarDividerColor: Int?,
        @JvmField val instantAppsEnabled: Boolean,
        @JvmField val closeButtonIcon: Bitmap?,
        @JvmField val downloadButtonEnabled: Boolean,
        @JvmField val startEnterAnimation: Int,
        @JvmField val startExitAnimation: Int,
        @JvmField val exitEnterAnimation: Int,
        @JvmField val exitExitAnimation: Int,
        @JvmField val showTitle: Boolean,
        @JvmField val urlBarHidingEnabled: Boolean,
        @JvmField val bookmarksButtonEnabled: Boolean,
        @JvmField val menuItems: List<MenuEntry>,
        @JvmField val sharingEnabled: Boolean
) {
    // The given download and bookmark flags and the animations are ignored; they are always false and 0.
    internal constructor(
            colorScheme: Int,
            toolbarColor: Int?,
            secondaryToolbarColor: Int?,
            navigationBarColor: Int?,
            navigationBarDividerColor: Int?,
            instantAppsEnabled: Boolean,
            closeButtonIcon: Bitmap?,
            downloadButtonEnabled: Boolean,
            startEnterAnimation: Int,
            startExitAnimation: Int,
            exitEnterAnimation: Int,
            exitExitAnimation: Int,
            showTitle: Boolean,
            urlBarHidingEnabled: Boolean,
            bookmarksButtonEnabled: Boolean,
            menuItems: List<MenuEntry>,
            sharingEnabled: Boolean,
            b: Byte
    ) : this(
            colorScheme, toolbarColor, secondaryToolbarColor, navigationBarColor, navigationBarDividerColor,
            instantAppsEnabled, closeButtonIcon, false, 0, 0, 0, 0, showTitle, urlBarHidingEnabled, false,
            menuItems, sharingEnabled
    )

    /**
     * Mutable holder whose public fields are set one by one before build is called; build can be
     * called repeatedly, and each call gives a new instance.
     */
    class Builder {
        private val menuItems = ArrayList<MenuEntry>()
        // Starts at -1 and reaches the built options unchanged unless assigned.
        @JvmField var colorScheme = -1
        // These four colors stay null until assigned, and build passes any remaining nulls through
        // as they are.
        @JvmField var toolbarColor: Int? = null
        @JvmField var secondaryToolbarColor: Int? = null
        @JvmField var navigationBarColor: Int? = null
        @JvmField var navigationBarDividerColor: Int? = null
        @JvmField var showTitle = false
        @JvmField var urlBarHidingEnabled = false
        private var instantAppsEnabled = true
        private var closeButtonIcon: Bitmap? = null
        // Sharing starts enabled, while the title and URL-bar hiding flags start disabled.
        @JvmField var sharingEnabled = true

        // Reads the builder's current values at call time, fixes the download and bookmark flags
        // and the animations at false and 0, and passes a zero byte to select the internal
        // constructor.
        fun build(): ImageDecodeOptions = ImageDecodeOptions(
                colorScheme, toolbarColor, secondaryToolbarColor, navigationBarColor, navigationBarDividerColor,
                instantAppsEnabled, closeButtonIcon, false, 0, 0, 0, 0,
                showTitle, urlBarHidingEnabled, false,
                menuItems, sharingEnabled, 0.toByte()
        )
    }
}
