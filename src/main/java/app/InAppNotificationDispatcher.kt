/*
 * Turns a loosely typed parameter map into an in-app notification and broadcasts it inside the app
 * process. process reads title and body from the nested message map, and the icon, colors, action
 * and duration from the top level. dispatch then packs these into a Bundle and sends it through
 * LocalBroadcastManager. The intent action is not kept as plain text: decodeString rebuilds it
 * character by character through methods looked up by reflection, whose names methodName builds
 * from NAME_BYTES.
 */
package app

import android.content.Intent
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.AppLog
import o.ClassResolver
import o.Counter
import o.MainApplication

object InAppNotificationDispatcher {
    /**
     * Title and body are read from inside the nested message map; all other keys are read from the
     * top-level map.
     */
    private const val KEY_MESSAGE = "message"
    private const val KEY_ACTION = "action"
    private const val KEY_DURATION = "duration"
    private const val KEY_TITLE = "title"
    private const val KEY_BODY = "body"
    private const val KEY_ICON = "icon"
    private const val KEY_ICON_COLOR = "iconColor"
    private const val KEY_CONTENT_COLOR = "contentColor"
    private const val KEY_BACKGROUND_COLOR = "backgroundColor"

    // Seed and encoded characters of the protected intent action.
    private const val ACTION_SEED = 2922488617745631602L
    private val ACTION_CHARS = charArrayOf()

    // Source bytes for the reflective method names.
    private val NAME_BYTES = byteArrayOf()

    /**
     * A null map only logs a warning and sends nothing. A non-null map is either dispatched or
     * throws while its parts are being built.
     */
    fun process(notificationParams: Map<String, Any?>?) {
        notificationParams?.let {
            val data = buildContent(it)
            val style = buildStyle(it)
            val action = buildAction(it)
            val duration = getDuration(it)
            dispatch(data, style, action, duration)
        }
            ?: logMessage("Non intrusive notification parameters are NULL!")
    }

    /**
     * Throws NullPointerException when message is missing or null, and ClassCastException when it
     * is not a map.
     */
    private fun buildContent(map: Map<String, Any?>): InAppNotificationContent {
        @Suppress("UNCHECKED_CAST")
        val data = map[KEY_MESSAGE]!! as Map<String, Any?>
        return InAppNotificationContent(
            data.getString(KEY_TITLE),
            data.getString(KEY_BODY)
        )
    }

    /**
     * Any non-null value becomes text through toString, so a number 5 arrives as "5"; a null or
     * missing value gives an empty string.
     */
    private fun Map<String, Any?>.getString(key: String) = get(key)?.toString() ?: ""

    private fun getDuration(map: Map<String, Any?>): Int = map.getInt(KEY_DURATION)
    /**
     * A missing key gives 0. A present value goes to CouchTyper.toInt with 0 as the fallback
     * argument.
     */
    private fun Map<String, Any?>.getInt(key: String) =
        if (this.containsKey(key)) CouchTyper.toInt(this[key], 0) else 0

    private fun buildStyle(map: Map<String, Any?>): InAppNotificationStyle {
        return InAppNotificationStyle(
            map.getString(KEY_ICON),
            map.getString(KEY_ICON_COLOR),
            map.getString(KEY_CONTENT_COLOR),
            map.getString(KEY_BACKGROUND_COLOR)
        )
    }

    /**
     * The shared mapper converts the raw action entry into AppScriptInfo; a missing action passes
     * null to convertValue.
     */
    private fun buildAction(map: Map<String, Any?>): AppScriptInfo {
        return ObjectMapperFactory.getMapper().convertValue(map[KEY_ACTION], AppScriptInfo::class.java)
    }

    private fun dispatch(
        data: InAppNotificationContent,
        style: InAppNotificationStyle,
        action: AppScriptInfo,
        duration: Int
    ) {
        val bundle = buildBundle(data, style, action, duration)
        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // offset is the sign of the timeout minus one: a positive timeout gives 0, zero gives -1
        // and a negative timeout gives -2.
        val offset = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) - 1
        val key = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
        val length = PointF.length(0.0f, 0.0f)
        // The length of a zero vector is 0, so count is 54, the number of characters that
        // decodeString produces.
        val count = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 54
        // The decoded string is interned and used as the broadcast action, so receivers must
        // register for exactly that action.
        val intent = Intent(decodeString(offset, key, count).intern())
        intent.putExtras(bundle)
        // LocalBroadcastManager delivers only to receivers registered in this process, and it is
        // obtained through the application context.
        LocalBroadcastManager.getInstance(MainApplication.appContext()).sendBroadcast(intent)
    }

    private fun buildBundle(
        data: InAppNotificationContent,
        style: InAppNotificationStyle,
        action: AppScriptInfo,
        duration: Int
    ): Bundle {

        // bundleOf picks how to store each value by its runtime type, so the content, style and
        // action classes must be types a Bundle accepts, or bundleOf throws.
        return bundleOf(
            "data" to data,
            "notification_style" to style,
            "notification_action" to action,
            "notification_duration" to duration
        )
    }

    private fun logMessage(message: String) {
        AppLog.warn("InAppNotificationDispatcher", message)
    }

    // Decodes a protected string with helper classes that are resolved at run time.
    private fun decodeString(offset: Int, key: Char, count: Int): String {
        if (ACTION_CHARS.isEmpty()) return ""
        try {
            val counter = Counter()
            // The first pass fills values with one decoded number per position, and the second
            // pass narrows each one to a char.
            val values = LongArray(count)
            counter.value = 0
            while (counter.value < count) {
                val position = counter.value
                // Reads the encoded char at offset plus position, so offset + count must stay
                // inside ACTION_CHARS.
                val encoded = ACTION_CHARS[offset + counter.value]
                val mode = View.MeasureSpec.getMode(0).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val mixer = ClassResolver.resolve(
                    mode,
                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 18,
                    (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 153
                ) as Class<*>
                // The first resolved class maps the encoded char code to a long through a static
                // method that takes one int.
                val mixed = mixer.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                    .invoke(null, encoded.code) as Long
                val decoder = ClassResolver.resolve(
                    TextUtils.indexOf("", "").toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 4,
                    TextUtils.getOffsetAfter("", 0) + 351
                ) as Class<*>
                // The second resolved class combines that long, the position, ACTION_SEED and the
                // key code into the decoded value.
                values[position] = decoder.getMethod(
                    methodName(0, 0, 3),
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, mixed, counter.value.toLong(), ACTION_SEED, key.code) as Long
                val maxVolume = AudioTrack.getMaxVolume()
                val stepper = ClassResolver.resolve(
                    ((ViewConfiguration.getTouchSlop() shr 8) + 30231).toChar(),
                    TextUtils.getTrimmedLength("") + 3,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 748
                ) as Class<*>
                // The loop ends only because this reflective call advances counter.value; both
                // arguments are the same counter.
                stepper.getMethod(methodName(0, 0, 2), Any::class.java, Any::class.java)
                    .invoke(null, counter, counter)
            }
            val chars = CharArray(count)
            counter.value = 0
            while (counter.value < count) {
                // Only the low 16 bits of each decoded long survive the conversion from Int to
                // Char.
                chars[counter.value] = values[counter.value].toInt().toChar()
                val stepper = ClassResolver.resolve(
                    (30231 - View.MeasureSpec.getSize(0)).toChar(),
                    View.resolveSize(0, 0) + 3,
                    749 - Drawable.resolveOpacity(0, 0)
                ) as Class<*>
                stepper.getMethod(methodName(0, 0, 2), Any::class.java, Any::class.java)
                    .invoke(null, counter, counter)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Reflective calls wrap their failures, for example as InvocationTargetException, so
            // the underlying cause is rethrown when there is one.
            throw e.cause ?: e
        }
    }

    // Builds a method name for the reflective calls from NAME_BYTES.
    private fun methodName(shift: Int, size: Byte, base: Int): String {
        // Produces size*4+1 bytes. The first byte is base+103, and each later byte adds the next
        // NAME_BYTES entry, starting at index 4 - 2*shift. With size 0, as in every call here, the
        // name is a single byte and NAME_BYTES is never read.
        var value = base + 103
        var position = 3 - shift * 2
        val length = size * 4 + 1
        val bytes = ByteArray(length)
        val last = length - 1
        var index = 0
        while (true) {
            position++
            bytes[index] = value.toByte()
            if (index == last) {
                // ISO-8859-1 maps each byte to the char of the same unsigned value, so bytes above
                // 127 keep their values.
                return String(bytes, Charsets.ISO_8859_1)
            }
            index++
            value += NAME_BYTES[position]
        }
    }
}
