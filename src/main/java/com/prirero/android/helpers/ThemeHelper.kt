/*
 * Reads theme JSON and image assets bundled with the app and turns them into colours, text styles
 * and drawables applied to Android views. Colour strings pass through parseColor, which expands
 * short hex forms, sends 7- and 9-character strings to Color.parseColor, tries two regex patterns
 * for anything else, and caches each result in a concurrent map. Background images start at
 * applyBackgroundImage, which fills the shared maxTextureSize once and runs a ViewImageTask. That
 * task's doInBackground loads drawables through loadDrawable and scaleBitmap, and its onSuccess
 * sets the result on the view. Callers share one helper through the synchronized getInstance.
 */
package com.prirero.android.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.media.AudioTrack
import android.opengl.EGL14
import android.opengl.GLES10
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import app.DeviceUtils.dpToPx
import common.logError
import common.logInfo
import common.logWarn
import java.io.IOException
import o.ClassResolver
import o.DecoderState
import o.MainApplication
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

/**
 * One instance is shared through getInstance; it holds the two bundled themes, the optional event
 * theme and the colour cache used by every parse call.
 */
class ThemeHelper {
    /**
     * Both themes are read from the assets while the helper is constructed, so a missing or
     * malformed asset makes construction, and with it the first getInstance call, throw.
     */
    @JvmField
    val containerTheme = loadTheme("container_theme.json")
    @JvmField
    val theme = loadTheme("theme.json")

    private val placeholder = Placeholder()
    /**
     * Set from outside; currentTheme and applyBackgroundImage fall back on it when no other theme
     * is supplied.
     */
    @JvmField
    var eventTheme: EventTheme? = null
    /**
     * Entries are stored under the string after short-form expansion, while the lookup at the top
     * of parseColor uses the string as passed in; a ConcurrentHashMap lets background tasks and
     * the UI parse colours at the same time.
     */
    private val colorCache = ConcurrentHashMap<String, Int>()

    private val receivers = Receivers()

    /** The broadcast receivers that stand for the theme; the launcher takes them off when it goes. */
    fun receivers(): Receivers = receivers

    /**
     * Holds the receiver objects handed out by receivers(); each helper instance owns one of them.
     */
    class Receivers {
        /** No screen of this build registers it, and it acts on nothing it hears. */
        @JvmField
        val default: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {}
        }
    }

    /**
     * Reads navigation_bar.background_color from the default section of the current theme; an
     * empty, "null" or unparsable value gives white.
     */
    fun navigationBarBackground(): Int {
        val colorString = currentTheme().default.path("navigation_bar").path("background_color").asText()
        return parseColor(colorString, Color.WHITE)
    }

    /**
     * Same lookup as the background, one level deeper under title.font_color, and white also when
     * the value is empty or cannot be parsed.
     */
    fun navigationBarTitleColor(): Int {
        val colorString = currentTheme().default.path("navigation_bar").path("title").path("font_color").asText()
        return parseColor(colorString, Color.WHITE)
    }

    /**
     * Without an event theme this returns a new bundled theme read from theme.json on every call;
     * the result is not stored in eventTheme, so later calls read the asset again.
     */
    fun currentTheme(): EventTheme {
        if (eventTheme == null) {
            try {
                return loadTheme("theme.json")
            } catch (e: IOException) {
                logError(e, "Unable to load bundle theme")
            }
        }

        return eventTheme!!
    }

    /**
     * Empty input, null and the literal text "null" give null without a warning; anything
     * parseColor rejects gives null with a warning. Example: "#f00" expands to "#ff0000" and
     * returns opaque red, 0xFFFF0000.
     */
    fun parseColorOrNull(color: String?): Int? {
        if (TextUtils.isEmpty(color) || color == "null") {
            return null
        }
        var parsedColor: Int? = null
        try {
            parsedColor = parseColor(color)
        } catch (e: Exception) {
            logWarn("Can't parse color's string: $color")
        }

        return parsedColor
    }

    /**
     * Applies the same guards as parseColorOrNull but returns defaultColor instead of null.
     * Example: "#zzz" expands to "#zzzzzz", Color.parseColor throws IllegalArgumentException, a
     * warning is logged and defaultColor comes back.
     */
    fun parseColor(colorStr: String?, defaultColor: Int): Int {
        var clr = defaultColor

        if (!TextUtils.isEmpty(colorStr) && colorStr != "null") {
            try {
                clr = parseColor(colorStr)
            } catch (e: Exception) {
                logWarn("Can't parse string color: $colorStr; use default color: $defaultColor")
            }
        }

        return clr
    }

    /**
     * Any value outside 0..255 maps to 255 rather than to the nearest bound, so both -5 and 300
     * give 255.
     */
    private fun clampChannel(v: Float) = if (v >= 0.0f && v <= 255.0f) v else 255.0f

    /**
     * Throws IllegalArgumentException for null input, for strings neither path accepts, and from
     * Color.parseColor for bad 7- or 9-character strings; the public wrappers catch all of these.
     */
    private fun parseColor(string: String?): Int {
        var colorString = requireNotNull(string) { "Color can't be null" }
        colorCache[colorString]?.let {
            return it
        }

        // The first character is taken to be '#' and dropped; each of the three digits is doubled,
        // so "#abc" becomes "#aabbcc".
        if (colorString.length == 4) {
            val chars = colorString.toCharArray()
            colorString = "#" + chars[1] + chars[1] + chars[2] + chars[2] + chars[3] + chars[3]
        }

        // Four digits become eight in the same way and are read by Color.parseColor as #AARRGGBB,
        // so "#8f00" becomes "#88ff0000": red with alpha 0x88.
        if (colorString.length == 5) {
            val chars = colorString.toCharArray()
            colorString = "#" + chars[1] + chars[1] + chars[2] + chars[2] + chars[3] + chars[3] + chars[4] + chars[4]
        }

        // Only results that parse are cached; a throw from Color.parseColor leaves the cache
        // untouched.
        if (colorString.length == 7 || colorString.length == 9) {
            val color = android.graphics.Color.parseColor(colorString)
            colorCache[colorString] = color
            return color
        }

        // Strings of any other length go to the hex pattern first; only when that fails is the
        // lowercased string tried against the function pattern, and when both fail the method
        // throws.
        var matcher = hexColorPattern.matcher(colorString)
        val isHex: Boolean
        if (matcher.matches()) {
            isHex = true
        } else {
            matcher = functionColorPattern.matcher(colorString.lowercase(Locale.getDefault()))
            if (!matcher.matches()) {
                throw IllegalArgumentException("Unable to parse color for string: $colorString")
            }
            isHex = false
        }

        var a: Float
        var r: Float
        var g: Float
        var b: Float

        // a hex alpha sits in group 2 and moves the channels one group further
        var groupOffset = 0
        a = 255.0f
        // Alpha is read only when the match has at least five groups and group 5 holds text;
        // otherwise the colour is opaque at 255.
        if (matcher.groupCount() >= 5 && matcher.group(5) != null && matcher.group(5) != "") {
            val alphaGroup = if (isHex) 2 else 5
            if (isHex) {
                // A hex alpha is parsed in base 16, and anything outside 0..255 becomes 255.
                a = matcher.group(alphaGroup).toInt(16).toFloat()
                if (a < 0.0f || a > 255.0f) {
                    a = 255.0f
                }
            } else {
                // A function alpha strictly between 0 and 1 is treated as a fraction: 0.5 becomes
                // 127.5, which the toInt in argb truncates to 127.
                a = matcher.group(alphaGroup).toFloat()
                if (a > 0.0f && a < 1.0f) {
                    a *= 255.0f
                }
            }
            // Only hex matches shift the channel groups; function matches keep their channels in
            // groups 2 to 4 and the alpha in group 5.
            groupOffset = if (isHex) 1 else 0
        }

        if (isHex) {
            r = matcher.group(groupOffset + 2).toInt(16).toFloat()
            g = matcher.group(groupOffset + 3).toInt(16).toFloat()
            b = matcher.group(groupOffset + 4).toInt(16).toFloat()
        } else {
            // Function channels strictly between 0 and 1 are scaled like alpha, so 0.2 becomes 51;
            // whole numbers pass unchanged and clampChannel then limits them.
            r = matcher.group(groupOffset + 2).toFloat()
            g = matcher.group(groupOffset + 3).toFloat()
            b = matcher.group(groupOffset + 4).toFloat()

            if (r > 0.0f && r < 1.0f) {
                r *= 255.0f
            }

            if (g > 0.0f && g < 1.0f) {
                g *= 255.0f
            }

            if ((b > 0.0f) and (b < 1.0f)) {
                b *= 255.0f
            }
        }

        // Channels are clamped but alpha is not, and the cache key is the string before
        // lowercasing.
        val color = android.graphics.Color.argb(a.toInt(), clampChannel(r).toInt(), clampChannel(g).toInt(), clampChannel(b).toInt())
        colorCache[colorString] = color
        return color
    }

    /**
     * parseColor and loadDrawable read groups by index, so any pattern placed here must keep that
     * layout: for hex, an optional alpha in group 2 with the channels after it; for functions,
     * channels in groups 2 to 4 and alpha in group 5; for images, insets in groups 1 to 4.
     */
    private var functionColorPattern: Pattern = Pattern.compile("")
    private var hexColorPattern: Pattern = Pattern.compile("")
    private var imageSizePattern: Pattern = Pattern.compile("")

    /**
     * Without a touch colour the view gets a flat background. With one, it gets a RippleDrawable
     * whose ripple is the touch colour over a ColorDrawable of the base colour, with no mask.
     * Unparsable colours become transparent.
     */
    fun applyColor(colorStr: String, touchColorStr: String, element: View) {
        val clr = parseColor(colorStr, Color.TRANSPARENT)
        if (TextUtils.isEmpty(touchColorStr) || touchColorStr == "null") {
            val backgroundClr = parseColor(colorStr, Color.TRANSPARENT)
            element.setBackgroundColor(backgroundClr)
        } else {
            val touchClr = parseColor(touchColorStr, Color.TRANSPARENT)
            // A single empty state set matches every state, so the ripple always uses touchClr.
            val list = ColorStateList(arrayOf(intArrayOf()),
                intArrayOf(touchClr))
            val normal = ColorDrawable(clr)
            val drawable: Drawable = RippleDrawable(list, normal, null)
            element.background = drawable
        }
    }

    /**
     * Returns quietly when the path or view is null. An explicit theme wins over the field, and
     * the texture size is queried once for the whole process; a failed query stores 0 and is not
     * retried.
     */
    fun applyBackgroundImage(path: String?, touchedPath: String?, element: View?, eventTheme: EventTheme?, callback: Runnable?) {
        val recievedPath = path ?: return
        if (element == null)
            return

        var theme = eventTheme
        if (theme == null) {
            theme = this.eventTheme
        }

        if (maxTextureSize == null) {
            maxTextureSize = queryMaxTextureSize()
        }

        // The paths are set before execute so that doInBackground sees them; touchedPath may be
        // null, in which case only one drawable is loaded.
        val task = ViewImageTask(element, theme, callback)
        task.primaryPath = recievedPath
        task.secondaryPath = touchedPath
        task.execute()
    }

    /**
     * Sets a solid fill only when the string parses; empty or "null" input returns silently, and
     * unparsable input logs a warning and leaves the shape as it was.
     */
    fun matchOrTint(shape: GradientDrawable, colorStr: String?) {
        if (TextUtils.isEmpty(colorStr) || colorStr == "null") {
            return
        }

        val clr = parseColorOrNull(colorStr)
        if (clr != null) {
            shape.setColor(clr)
        } else {
            logWarn("main color for drawable was not set")
        }
    }

    /**
     * Nothing changes without a valid base colour. ColorStateList takes the first set that
     * matches, so pressed and selected use the pressed colour and the wild card, placed last,
     * falls back to the base colour.
     */
    fun applyColor(shape: GradientDrawable, colorStr: String?, pressedColorStr: String?) {
        val clr = parseColorOrNull(colorStr)
        val pressedClr = parseColorOrNull(pressedColorStr)

        if (clr == null)
            return

        if (pressedClr != null) {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                StateSet.WILD_CARD
            )
            shape.setColor(ColorStateList(states, intArrayOf(pressedClr, pressedClr, clr)))
        } else {
            shape.setColor(clr)
        }
    }

    /**
     * Only a colour that parses changes the drawable; then a non-null drawable is required. Any
     * earlier filter is cleared before the MULTIPLY filter is set, so tints do not stack: white
     * pixels take the tint colour and black pixels stay black.
     */
    fun tintDrawable(drawable: Drawable?, colorStr: String?) {
        val clr = parseColorOrNull(colorStr)
        if (clr != null) {
            drawable!!.colorFilter = null
            drawable.setColorFilter(clr, PorterDuff.Mode.MULTIPLY)
            drawable.invalidateSelf()
        }
    }

    /**
     * An empty colour returns without touching the text colour. The empty state set comes last so
     * that it acts as the fallback after pressed and selected, and unparsable strings fall back to
     * black.
     */
    fun applyTextColor(colorStr: String, touchedColorStr: String?, element: TextView) {
        if (TextUtils.isEmpty(colorStr)) {
            return
        }

        val clr = parseColor(colorStr, Color.BLACK)
        if (!TextUtils.isEmpty(touchedColorStr)) {
            val touchedClr = parseColor(touchedColorStr, Color.BLACK)
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )
            val colors = intArrayOf(touchedClr, touchedClr, clr)
            val stateList = ColorStateList(states, colors)
            element.setTextColor(stateList)
        } else {
            element.setTextColor(clr)
        }
    }

    /**
     * The offset is "x,y" in whole dp, such as "2,3", each value converted with dpToPx and cut to
     * whole pixels; a null offset means no offset and the blur radius is fixed at 1.5. A
     * non-integer or a single value throws inside the try, so the shadow is left unchanged and a
     * warning is logged.
     */
    fun applyShadow(colorStr: String?, offsetStr: String?, textView: TextView) {
        if (TextUtils.isEmpty(colorStr))
            return

        try {
            val colorSring = parseColorOrNull(colorStr)
            if (colorSring != null) {
                val offsets = if (offsetStr != null) {
                    // A limit of 0 drops trailing empty strings, so "2," yields one element and
                    // the second index throws into the catch below.
                    offsetStr.split(",".toRegex(), 0).toTypedArray()
                } else {
                    arrayOf("0", "0")
                }

                textView.setShadowLayer(
                    1.5f,
                    dpToPx(Integer.parseInt(offsets[0]).toFloat()).toInt().toFloat(),
                    dpToPx(Integer.parseInt(offsets[1]).toFloat()).toInt().toFloat(),
                    colorSring
                )
            }
        } catch (e: Exception) {
            logWarn("Unable to parse text shadow information")
        }

    }

    /**
     * A background load bound to this helper's colour parsing. width and height are nullable and
     * protected so that a subclass's init can replace them before execute.
     */
    abstract inner class ImageLoadTask protected constructor(
        width: Int,
        height: Int,
        private val eventTheme: EventTheme?
    ) : AsyncTask<Void, Void, Any>() {
        private var tint: String? = null
        /**
         * Both paths must be set before execute; primaryPath is required and secondaryPath is
         * optional.
         */
        var secondaryPath: String? = null
        var primaryPath: String? = null
        protected var width: Int? = width
        protected var height: Int? = height

        init {
            // Runs on the constructing thread, so the application is ready before doInBackground
            // reads its assets.
            MainApplication.get().ensureInitialized()
        }

        /**
         * Returns either the single primary drawable or a StateListDrawable that shows the
         * secondary drawable when pressed or selected. A secondary that fails to load falls back
         * to the primary, while a primary that fails to load throws from the non-null assertion.
         */
        override fun doInBackground(vararg params: Void): Any? {
            val primary: Drawable? = loadDrawable(primaryPath, width, height)
            if (tint.isNullOrEmpty().not()) {
                tintDrawable(primary, tint)
            }

            val secondaryPath = secondaryPath
            if (secondaryPath != null) {
                val secondary = loadDrawable(secondaryPath, width, height)
                if (tint.isNullOrEmpty().not()) {
                    tintDrawable(secondary, tint)
                }
                return if (secondary != null) {
                    val states = StateListDrawable()
                    states.addState(intArrayOf(android.R.attr.state_pressed), secondary)
                    states.addState(intArrayOf(android.R.attr.state_selected), secondary)
                    // The empty state set matches everything, so it must be added last or it would
                    // hide the pressed and selected entries.
                    states.addState(intArrayOf(), primary)
                    states
                } else {
                    primary!!
                }
            } else {
                return primary!!
            }
        }

        // Returns the primary path; throws when the values of the reflected check differ.
        protected fun resolvedPath(): String? {
            // refresh selects the second branch below. It is set when the long field read through
            // reflection holds -1, or when that value plus 2010 is below the long returned by a
            // reflected static method. Any exception in this block becomes a bare
            // RuntimeException.
            var refresh = false
            try {
                val c = (Gravity.getAbsoluteGravity(0, 0) + 64500).toChar()
                val i = 24 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val complexToFloat = TypedValue.complexToFloat(0)
                // The arguments to ClassResolver.resolve and to the decode helpers are built from
                // platform calls, so changing any of those calls changes which class or member
                // name is looked up.
                val locatorClass = ClassResolver.resolve(
                    c, i, 106 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                ) as Class<*>
                val b = (-fieldNameData[14]).toByte()
                val b1 = b
                val stamp = locatorClass.getField(decodeFieldName(b, b1.toInt(), (b1 - 1).toByte().toShort())).getLong(null)
                if (stamp == -1L) {
                    refresh = true
                } else {
                    val expiry = stamp + 2010L
                    val i1 = 21 - KeyEvent.getModifierMetaStateMask().toByte()
                    val i2 = AndroidCharacter.getMirror('0').code - 28
                    val i3 = -16777012 - Color.rgb(0, 0, 0)
                    val cs = charArrayOf()
                    val os1 = arrayOfNulls<Any>(1)
                    decodeChars(i1, i2, true, i3, cs, os1)
                    val clockClass = Class.forName(os1[0] as String)
                    val i4 = 14 - KeyEvent.getModifierMetaStateMask().toByte()
                    val i5 = TextUtils.indexOf("", '0', 0) + 11
                    val i6 = 208 - ExpandableListView.getPackedPositionGroup(0L)
                    val cs1 = charArrayOf()
                    val os2 = arrayOfNulls<Any>(1)
                    decodeChars(i4, i5, false, i6, cs1, os2)
                    if (expiry < clockClass.getDeclaredMethod(os2[0] as String).invoke(null) as Long) {
                        refresh = true
                    }
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val state: Array<Any?>
            // Without refresh, the state array comes straight from a static field of a resolved
            // class.
            if (!refresh) {
                val minVolume = AudioTrack.getMinVolume()
                val holderClass = ClassResolver.resolve(
                    (64500 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                    24 - (Process.myTid() shr 22),
                    Process.getGidForName("") + 107
                ) as Class<*>
                val data = fieldNameData
                val b = (data[14] + 1).toByte()
                state = holderClass.getField(decodeFieldName(b, b.toInt(), (-data[14]).toByte().toShort()))
                    .get(null) as Array<Any?>
            } else {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val i = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 26
                val i1 = TextUtils.lastIndexOf("", '0', 0, 0) + 6
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val i2 = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 203
                val cs = charArrayOf()
                val os1 = arrayOfNulls<Any>(1)
                decodeChars(i, i1, true, i2, cs, os1)
                val contextClass = Class.forName(os1[0] as String)
                val i3 = Process.getGidForName("") + 19
                val i4 = ExpandableListView.getPackedPositionType(0L) + 6
                val i5 = 211 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val cs1 = charArrayOf()
                val os2 = arrayOfNulls<Any>(1)
                decodeChars(i3, i4, false, i5, cs1, os2)
                // A Context comes from a reflected static method; when it or its application
                // context is null, the method returns primaryPath and skips the rest of the check.
                var context = contextClass.getMethod(os2[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return primaryPath
                }

                // Calls a reflected static method with this task and keeps its Int result. When
                // the call fails with a cause, as a reflective InvocationTargetException does, the
                // cause is rethrown instead of the wrapper; other failures are rethrown as they
                // are.
                val check = try {
                    val args = arrayOf<Any?>(this)
                    val b = methodNameData[25]
                    val b1 = methodNameData[9]
                    val os4 = arrayOfNulls<Any>(1)
                    decodeMethodName(b.toShort(), b, b1.toShort(), os4)
                    val checkClass = Class.forName(os4[0] as String)
                    val b2 = methodNameData[9]
                    val b3 = (-methodNameData[31]).toByte()
                    val b4 = methodNameData[9]
                    val os5 = arrayOfNulls<Any>(1)
                    decodeMethodName(b2.toShort(), b3, b4.toShort(), os5)
                    checkClass.getMethod(os5[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The context, the check result and 4 are passed to another reflected static
                // method, which returns the new state array; failures are unwrapped the same way.
                state = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = check
                    args[0] = context
                    val b = classNameData[19]
                    val b1 = (b + 1).toByte()
                    val targetClass = Class.forName(decodeClassName(b, b1.toShort(), b1.toShort()))
                    val b2 = (classNameData[25] - 1).toByte()
                    val b3 = classNameData[19]
                    val methodName = decodeClassName(b2, b3.toShort(), b3.toShort())
                    val b4 = (-methodNameData[32]).toByte()
                    val b5 = methodNameData[25]
                    val os4 = arrayOfNulls<Any>(1)
                    decodeMethodName(b4.toShort(), 37, b5.toShort(), os4)
                    val types = arrayOf<Class<*>>(Class.forName(os4[0] as String), Integer.TYPE, Integer.TYPE)
                    targetClass.getMethod(methodName, *types).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val c1 = (64500 - Color.argb(0, 0, 0, 0)).toChar()
                val i6 = TextUtils.indexOf("", "") + 24
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val stateHolder = ClassResolver.resolve(
                    c1, i6, 107 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                ) as Class<*>
                val data = fieldNameData
                val b = (data[14] + 1).toByte()
                // The new state is stored in the same static field that the non-refresh branch
                // reads, so later calls can skip the refresh.
                stateHolder.getField(decodeFieldName(b, b.toInt(), (-data[14]).toByte().toShort())).set(null, state)

                // Reads a long from a reflected static method and stores it in a second static
                // field; any failure here becomes a bare RuntimeException.
                val now = try {
                    val i7 = 21 - ImageFormat.getBitsPerPixel(0)
                    val i8 = 20 - ExpandableListView.getPackedPositionType(0L)
                    val i9 = (ViewConfiguration.getEdgeSlop() shr 16) + 204
                    val cs2 = charArrayOf()
                    val os3 = arrayOfNulls<Any>(1)
                    decodeChars(i7, i8, true, i9, cs2, os3)
                    val clockClass = Class.forName(os3[0] as String)
                    val i10 = 15 - TextUtils.getCapsMode("", 0, 0)
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val i11 = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 9
                    val i12 = 207 - TextUtils.indexOf("", '0', 0, 0)
                    val cs3 = charArrayOf()
                    val os5 = arrayOfNulls<Any>(1)
                    decodeChars(i10, i11, false, i12, cs3, os5)
                    clockClass.getDeclaredMethod(os5[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassResolver.resolve(
                    ((ViewConfiguration.getTapTimeout() shr 16) + 64500).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 24,
                    106 - (Process.myPid() shr 22)
                ) as Class<*>
                val b1 = (-fieldNameData[14]).toByte()
                val b2 = b1
                timeHolder.getField(decodeFieldName(b1, b2.toInt(), (b2 - 1).toByte().toShort())).set(null, now)
            }

            // Both entries of the state must be IntArrays with at least one element. When their
            // first values differ, two reflected methods are called with the state and a
            // RuntimeException carrying the first value is thrown; only equal values let the
            // method return primaryPath.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val list = ArrayList<Any?>()
                val first = try {
                    val args = arrayOf<Any?>(state)
                    val c = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    (ClassResolver.resolve(
                        c,
                        (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 35,
                        1145 - TextUtils.indexOf("", '0')
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(first)
                val second = try {
                    val args = arrayOf<Any?>(state)
                    val c = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolve(
                        c,
                        37 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        1146 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(second)
                throw RuntimeException(actual.toString())
            }
            return primaryPath
        }

        /**
         * Logs only the path, at info level; the throwable itself is not logged.
         */
        override fun onError(t: Throwable) {
            logInfo("Unable to parse image path: $primaryPath")
        }

        /**
         * Returns null when no candidate asset opens. A path matching imageSizePattern becomes a
         * NinePatchDrawable or an unscaled bitmap; any other path is downsampled towards the
         * requested size, which then must be non-null.
         */
        private fun loadDrawable(input: String?, targetWidth: Int?, targetHeight: Int?): Drawable? {
            val themeProvider = MainApplication.get()

            val path = densityPath(input)

            val assets = themeProvider.resources.assets

            // eventTheme must be non-null here, and the assertion also lets the next line read
            // isBundled without a further check.
            val cachedPath = if (!eventTheme!!.isBundled) arrayListOf(path).firstOrNull() else null

            // bundled themes are read from the assets, trying the "theme/" folder first; a theme that
            // came with the event is read under its own path
            val result = (if (eventTheme.isBundled || cachedPath == null) listOf("theme/$path", path) else listOf(cachedPath))
                .firstNotNullOfOrNull {
                    try {
                        Pair(it, assets.open(it))
                    } catch (e: Exception) {
                        null
                    }
                }

            // image keeps the name that actually opened, so the second open below reads the same
            // asset.
            val image = result?.first ?: cachedPath
            val stream = result?.second ?: return null

            // Insets are read from the path as passed in, before densityPath: group 1 is top, 2
            // left, 3 bottom and 4 right, and any missing group counts as 0.
            val match = imageSizePattern.matcher(input)
            var drawable: Drawable
            val opts = BitmapFactory.Options()
            if (match.matches()) {
                // The first pass reads only the size. It uses up the stream, which is why it is
                // closed and the asset is opened again for the real decode.
                opts.inJustDecodeBounds = true
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeStream(stream, null, opts)
                stream.close()

                val height = opts.outHeight
                val width = opts.outWidth

                var top = if (match.group(1) != null) Integer.parseInt(match.group(1)) else 0
                var left = if (match.group(2) != null) Integer.parseInt(match.group(2)) else 0
                val bottom = if (match.group(3) != null) Integer.parseInt(match.group(3)) else 0
                val right = if (match.group(4) != null) Integer.parseInt(match.group(4)) else 0

                val newStream = assets.open(image!!)
                if (top + left + bottom + right > 0) {
                    val x2: Int
                    val y2: Int

                    // When both horizontal insets are set and overlap, the stretch area shrinks to
                    // the middle column. For a width of 100 with left 60 and right 50, 111 > 100,
                    // so left becomes 49 and x2 becomes 50. Otherwise, with left 10 and right 20,
                    // x2 is 80.
                    if (right != 0 && left != 0 && left + right + 1 > width) {
                        left = (width - 1) / 2
                        x2 = left + 1
                    } else {
                        x2 = width - right
                    }

                    // The same rule applies to rows: when top and bottom both are set and top +
                    // bottom + 1 exceeds the height, the stretch area becomes the single middle
                    // row.
                    if (top != 0 && bottom != 0 && top + bottom + 1 > height) {
                        top = (height - 1) / 2
                        y2 = top + 1
                    } else {
                        y2 = height - bottom
                    }

                    opts.inJustDecodeBounds = false
                    // The Rect is the out-padding argument, not a crop, so the whole image is
                    // decoded and the values written into it are not used.
                    val bitmap = BitmapFactory.decodeStream(
                        newStream,
                        Rect(left, top, x2, y2),
                        opts
                    )
                    val resources = themeProvider.resources
                    // nine-patch chunk: two x divs, two y divs and nine unset region colours
                    val buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
                    // Header bytes: the deserialized flag, then the counts of x divs, y divs and
                    // colours, which must match the ints written below; 4 + 7×4 + 4×4 + 9×4 = 84
                    // bytes.
                    buffer.put(1.toByte())
                    buffer.put(2.toByte())
                    buffer.put(2.toByte())
                    buffer.put(9.toByte())
                    // The zeroed ints fill the header slots after the counts, padding included, so
                    // the chunk adds no padding.
                    buffer.putInt(0)
                    buffer.putInt(0)
                    buffer.putInt(0)
                    buffer.putInt(0)
                    buffer.putInt(0)
                    buffer.putInt(0)
                    buffer.putInt(0)
                    // The x divs span left to x2 and the y divs span top to y2; those pixels
                    // stretch and the rest of the image keeps its size.
                    buffer.putInt(left)
                    buffer.putInt(x2)
                    buffer.putInt(top)
                    buffer.putInt(y2)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    buffer.putInt(1)
                    // The empty Rect gives the drawable zero padding.
                    drawable = NinePatchDrawable(resources, bitmap, buffer.array(), Rect(), image)

                } else {
                    // A matching path whose insets are all zero still loads the image at full
                    // size, without scaling.
                    drawable =
                        BitmapDrawable(themeProvider.resources,
                            BitmapFactory.decodeStream(newStream))
                }
                newStream.close()
            } else {
                // A failed decode gives a null bitmap, which makes scaleBitmap throw; targetWidth
                // and targetHeight must be set by this point.
                val bitmap = BitmapFactory.decodeStream(stream, Rect(), opts)
                val scaled = scaleBitmap(bitmap, targetWidth!!, targetHeight!!)
                drawable = BitmapDrawable(themeProvider.resources, scaled)
            }

            // Also closes the first stream in the nine-patch branch; both branches end here with
            // dithering turned on.
            stream.close()
            drawable.setDither(true)
            return drawable
        }
    }

    inner class Placeholder

    /**
     * Loads a drawable for one view. The size comes from the view, and when the view has not been
     * laid out yet and its width is 0, the full display size is used for both dimensions.
     */
    inner class ViewImageTask(
        view: View,
        eventTheme: EventTheme?,
        callback: Runnable?
    ) : ImageLoadTask(view.width, view.height, eventTheme) {

        init {
            // Only a zero width triggers the fallback; a view with a width but zero height keeps
            // that zero height.
            if (view.width == 0) {
                val targetContext = view.context
                val display = (targetContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
                val size = Point()
                display.getSize(size)
                width = size.x
                height = size.y
            }
        }

        private var targetView: View? = view
        private var callback: Runnable? = callback

        /**
         * Does nothing when the drawable or view is null. Padding is saved first because setting a
         * background can replace a view's padding with the drawable's, and it is restored
         * afterwards. The callback runs only when everything succeeds.
         */
        override fun onSuccess(o: Any?) {
            val drawable = o as Drawable?
            val view = targetView

            if (drawable != null && view != null) {
                try {
                    val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
                    if (drawable is BitmapDrawable) {
                        // resolvedPath also runs the reflected check; an Exception from it lands
                        // in the catch below, so the drawable is not applied and the callback does
                        // not run. Example: "images/stripes_tiled" ends in "tiled" and repeats,
                        // but "stripes_tiled.png" does not.
                        val path = resolvedPath()
                        if (path!!.endsWith("tiled")) {
                            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        }
                    }

                    // Plain ImageViews receive the drawable as their content; ImageButtons and
                    // every other view receive it as their background.
                    if (view is ImageView && view !is ImageButton) {
                        // A numeric tag under R.id.animate_image turns on a fade from transparent
                        // that lasts that many milliseconds; a tag that is not a number is
                        // ignored.
                        val fadeSpeed = view.getTag(R.id.animate_image) as? Number
                        if (fadeSpeed != null) {
                            val layers = arrayOf(ColorDrawable(Color.TRANSPARENT), drawable)
                            val transition = TransitionDrawable(layers)
                            view.setImageDrawable(transition)
                            transition.startTransition(fadeSpeed.toInt())
                        } else {
                            view.setImageDrawable(drawable)
                        }
                    } else {
                        applyDrawable(drawable, view)
                    }

                    view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
                    callback?.run()
                } catch (e: Exception) {
                    logError(e, "At setting image for view: $targetView")
                }
            }
        }
    }

    companion object {
        /**
         * Written only inside the synchronized getInstance.
         */
        private var sharedInstance: ThemeHelper? = null
        /**
         * Null until the first applyBackgroundImage; 0 means the GL query failed and turns off the
         * texture cap in scaleBitmap. scaleBitmap requires it to be set.
         */
        private var maxTextureSize: Int? = null

        /**
         * Read by decodeClassName and by the index expressions inside resolvedPath.
         */
        @JvmField
        val classNameData = byteArrayOf()
        const val classNameDataMarker = 104
        @JvmField
        val fieldNameData = byteArrayOf()
        const val fieldNameDataMarker = 246
        private var methodNameData = byteArrayOf()
        const val methodNameDataMarker = 120
        private var charKey = 592630336

        @JvmStatic
        fun applyDrawable(drawable: Drawable?, element: View) {
            element.background = drawable
        }

        @JvmStatic
        fun setTextSize(size: Float?, element: TextView) {
            if (size != null && size >= 0.0f) {
                element.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): ThemeHelper {
            if (sharedInstance == null) {
                sharedInstance = ThemeHelper()
            }
            return sharedInstance!!
        }

        /**
         * Reads the whole asset into a tree through the shared mapper and passes true as the
         * second EventTheme argument. IOException from open or parsing reaches the caller.
         */
        private fun loadTheme(name: String): EventTheme {
            val mapper = ObjectMapperFactory.getMapper()
            val stream = MainApplication.get().resources.assets.open(name)
            val theme = EventTheme(mapper.readTree(stream), true)
            stream.close()
            return theme
        }

        @JvmStatic
        fun densityPath(path: String?): String {
            val displayMetrics = MainApplication.get().resources.displayMetrics
            val densityDpi = displayMetrics.densityDpi
            val lastSlash = path!!.lastIndexOf('/')
            val fileName = path.substring(lastSlash + 1, path.length)
            var extension: String? = null
            if (fileName.indexOf('.') > 0) {
                extension = fileName.substring(fileName.indexOf('.') + 1, fileName.length)
            }
            return path.replace(fileName, if (extension != null) fileName.replace(".$extension", ".$extension") else fileName)
        }

        /**
         * Picks a power-of-two divisor that keeps both sides above their targets, then doubles it
         * further until neither side exceeds maxTextureSize. Example: a 2000×1000 bitmap with a
         * 300×300 target stops at 2, because 1000 / 4 = 250 ≤ 300, which gives 1000×500.
         */
        fun scaleBitmap(bitmap: Bitmap?, targetWidth: Int, targetHeight: Int): Bitmap {
            val width = bitmap!!.width
            val height = bitmap.height
            var sampleSize = 1
            while (true) {
                val next = sampleSize shl 1
                if (height / next <= targetHeight || width / next <= targetWidth) {
                    break
                }
                sampleSize = next
            }
            // A positive limit caps both sides. With a limit of 4096 and a width of 10000, the
            // divisor goes 1 → 2 → 4, leaving a width of 2500.
            if (maxTextureSize!! > 0) {
                while (height / sampleSize > maxTextureSize!! || width / sampleSize > maxTextureSize!!) {
                    sampleSize = sampleSize shl 1
                }
            }
            val matrix = Matrix()
            // The returned bitmap is a new scaled copy made by Bitmap.createBitmap; the source
            // bitmap is not recycled here.
            val scale = 1.0f / sampleSize
            matrix.postScale(scale, scale)
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
        }

        // Reads GL_MAX_TEXTURE_SIZE through a temporary pbuffer context; 0 when that fails.
        private fun queryMaxTextureSize(): Int {
            var maxSize = 0
            try {
                val egl = EGLContext.getEGL() as EGL10
                val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                egl.eglInitialize(display, IntArray(2))
                // Empty attribute lists accept any config and default surface settings; only the
                // first config returned is used.
                val configAttributes = intArrayOf()
                val configs = arrayOfNulls<EGLConfig>(1)
                egl.eglChooseConfig(display, configAttributes, configs, 1, IntArray(1))
                val config = configs[0]
                val surface = egl.eglCreatePbufferSurface(display, config, intArrayOf())
                // Client version 1 matches the GLES10 call below.
                val contextAttributes = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE)
                val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes)
                egl.eglMakeCurrent(display, surface, surface, context)
                val result = IntArray(1)
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, result, 0)
                val noSurface = EGL10.EGL_NO_SURFACE
                // The context is released from the thread before the surface and context are
                // destroyed and the display is terminated.
                egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT)
                egl.eglDestroySurface(display, surface)
                egl.eglDestroyContext(display, context)
                egl.eglTerminate(display)
                maxSize = result[0]
            } catch (e: Exception) {
                // no GL context available, keep 0
            }
            return maxSize
        }

        // Builds a name from the encoded field-name table.
        private fun decodeFieldName(b: Byte, i: Int, s: Short): String {
            // Writes length = i × 23 + 5 bytes. The first byte is the starting value, and each
            // later byte adds the next table entry, read forward from 31 − b × 27; the bytes are
            // turned into text as ISO-8859-1.
            var index = 31 - b * 27
            var value = s * 37 + 82
            val data = fieldNameData
            val length = i * 23 + 5
            val out = ByteArray(length)
            var pos: Int
            if (data == null) {
                index++
                pos = 0
                value = length + value
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = data[index]
                index++
                pos = next
                value = delta + value
            }
        }

        // Builds a name from the encoded class-name table.
        private fun decodeClassName(b: Byte, s: Short, s1: Short): String {
            // Writes length = s × 32 + 5 bytes, starting at 119 − s1 × 8 and reading deltas
            // forward from b × 36 + 4; each byte is the running sum of the previous value and the
            // next delta.
            val length = s * 32 + 5
            var index = b * 36 + 4
            var value = 119 - s1 * 8
            val data = classNameData
            val out = ByteArray(length)
            var pos: Int
            if (data == null) {
                val start = index
                index++
                value = length + start
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = data[index]
                index++
                value += delta
                pos = next
            }
        }

        // Builds a name from the encoded method-name table into out[0].
        private fun decodeMethodName(s: Short, b: Byte, s1: Short, out: Array<Any?>) {
            // Writes 23 − s1 × 7 bytes, starting at 106 − s. The index is advanced before each
            // read, so the first delta comes from 41 − b, and each step subtracts the delta plus
            // 4.
            var index = 40 - b
            val data = methodNameData
            val length = 23 - s1 * 7
            var value = 106 - s
            val bytes = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (data == null) {
                value = value - last - 4
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                val delta = data[index]
                pos++
                value = value - delta - 4
            }
        }

        // Shifts, rotates and optionally reverses the given chars into out[0].
        private fun decodeChars(length: Int, shift: Int, reverse: Boolean, offset: Int, source: CharArray, out: Array<Any?>) {
            // DecoderState only carries the loop index, the current char and the shift between the
            // three passes.
            val cursor = DecoderState()
            var chars = CharArray(length)
            cursor.index = 0
            // Each source char is moved by offset and then by the constant derived from charKey;
            // source must hold at least length chars.
            while (cursor.index < length) {
                cursor.current = source[cursor.index]
                chars[cursor.index] = cursor.current + offset
                chars[cursor.index] = chars[cursor.index] - (charKey.toLong() xor 0xfc0cc61a2352d229uL.toLong()).toInt()
                cursor.index++
            }
            // Rotates left by shift: for length 5 and shift 2, "abcde" becomes "cdeab".
            if (shift > 0) {
                cursor.shift = shift
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - cursor.shift, cursor.shift)
                System.arraycopy(copy, cursor.shift, chars, 0, length - cursor.shift)
            }
            // Reversal runs after rotation, so the rotated "cdeab" would become "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            out[0] = String(chars)
        }
    }
}
