/*
 * Holds an immutable set of five optional colors and ten optional drawables, filled from a mutable
 * Builder. Callers set only the Builder fields they need and leave the rest null, then pass the
 * Builder to the public two-argument constructor. That constructor forwards to a private one,
 * which copies each field across in declaration order.
 */
package o

import android.graphics.drawable.Drawable

class Telemetry private constructor(
    @JvmField val backgroundColor: Int?,
    @JvmField val primaryColor: Int?,
    @JvmField val accentColor: Int?,
    @JvmField val textColor: Int?,
    @JvmField val hintColor: Int?,
    @JvmField val background: Drawable?,
    @JvmField val foreground: Drawable?,
    @JvmField val divider: Drawable?,
    @JvmField val selector: Drawable?,
    @JvmField val header: Drawable?,
    @JvmField val footer: Drawable?,
    @JvmField val badge: Drawable?,
    @JvmField val indicator: Drawable?,
    @JvmField val placeholder: Drawable?,
    @JvmField val overlay: Drawable?
) {
    class Builder {
        @JvmField var backgroundColor: Int? = null
        @JvmField var primaryColor: Int? = null
        @JvmField var accentColor: Int? = null
        @JvmField var textColor: Int? = null
        @JvmField var hintColor: Int? = null
        @JvmField var background: Drawable? = null
        @JvmField var foreground: Drawable? = null
        @JvmField var divider: Drawable? = null
        @JvmField var selector: Drawable? = null
        @JvmField var header: Drawable? = null
        @JvmField var footer: Drawable? = null
        @JvmField var badge: Drawable? = null
        @JvmField var indicator: Drawable? = null
        @JvmField var placeholder: Drawable? = null
        @JvmField var overlay: Drawable? = null
    }

    /**
     * Values are read once here, so changing the builder afterwards does not alter the built
     * instance; drawables are shared as references.
     */
    private constructor (builder: Builder) : this(
        builder.backgroundColor,
        builder.primaryColor,
        builder.accentColor,
        builder.textColor,
        builder.hintColor,
        builder.background,
        builder.foreground,
        builder.divider,
        builder.selector,
        builder.header,
        builder.footer,
        builder.badge,
        builder.indicator,
        builder.placeholder,
        builder.overlay
    )

    // Public entry point for creating an instance from a builder.
    constructor(builder: Builder, marker: Byte) : this(builder)
}
