/*
 * Holds one toolbar entry that Jackson fills from short JSON keys, and turns its type string into
 * a ToolbarItemType. The list getters return a new empty list when the field is null, so callers
 * can loop without null checks. getWidth parses the width string into an int. getItemType goes
 * through getType, which runs a cached runtime integrity check before it returns the raw type
 * string, so classifying an item can throw. SegmentedControlElement holds the title and events of
 * one segment from the "el" array.
 */
package com.prirero.android.models;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import shared.IntegrityCheckType;
import shared.IntegrityReport;

/**
 * Model for a toolbar item.
 */
public class ToolbarItem implements Serializable {

    /**
     * Serialization compares this value, so changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4816910585520922847L;

    /**
     * Stays null when the JSON has no "el" key, so read it through getElements rather than
     * directly.
     */
    @JsonProperty("el")
    protected List<SegmentedControlElement> mElements;

    @JsonProperty("_id")
    protected String mId;

    @JsonProperty("img")
    protected String mImage;

    /**
     * Stays null when the JSON has no "on" key; getEvents hides that case.
     */
    @JsonProperty("on")
    protected List<NavEvent> mEvents;

    @JsonProperty("title")
    protected String mTitle;

    @JsonProperty("type")
    protected String mType;

    /**
     * Kept as the raw JSON string; getWidth does the numeric parsing on each call.
     */
    @JsonProperty("width")
    protected String mWidth;

    /**
     * When the field is absent this returns a new list, so anything added to it is lost; otherwise
     * it returns the field itself, so changes to the result change the item.
     */
    public List<SegmentedControlElement> getElements() {
        if (mElements == null) {
            return new ArrayList<>();
        }

        return mElements;
    }

    public String getId() {
        return mId;
    }

    public List<NavEvent> getEvents() {
        if (mEvents == null) {
            return new ArrayList<>();
        }

        return mEvents;
    }

    public String getImage() {
        return mImage;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Computed on every call, not stored, so it follows later changes to mType and mTitle, and it
     * runs the check inside getType each time.
     */
    public ToolbarItemType getItemType() {
        return ToolbarItemType.fromItem(this);
    }

    public String getType() {
        // Reuses a cached check result unless it is missing or older than about two seconds,
        // and throws when the two values of the result differ.
        try {
            if (ClassResolver.classTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the type is returned
            Object[] checkResult;
            resolved: {
                refresh: {
                    try {
                        // Reads the time of the last full check from a static field of the
                        // resolved class; a stored -1 sends control to a fresh check.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long lastCheckTime = ((Class) ClassResolver.resolve((char) ((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 64499), 24 - (android.os.Process.myPid() >> 22),
                                View.getDefaultSize(0, 0) + 106)).getField("RemoteActionCompatParcelizer").getLong(null);
                        if (lastCheckTime == -1L) {
                            break refresh;
                        }
                        // Worked case: with 10000 stored, a call at 12000 sees 11995 < 12000 and
                        // refreshes, while a call at 11990 falls through and reuses the cached
                        // result.
                        if (lastCheckTime + 1995L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the cached time becomes a
                        // RuntimeException without its cause.
                        throw new RuntimeException();
                    }
                    char keyChar = (char) (Color.blue(0) + 64500);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // The cached result is the Object[] kept in the static "write" field of the
                    // resolved class.
                    checkResult = (Object[]) ((Class) ClassResolver.resolve(keyChar,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 23,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 106)).getField("write")
                            .get(null);
                    break resolved;
                }
                // A fresh check needs the application Context, taken from
                // ActivityThread.currentApplication by reflection; when there is none, the type is
                // returned without any check.
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return mType;
                }
                // The identity hash of this item, the context and the constant 4 are passed to the
                // static write method of the named class, and its Object[] becomes the new result.
                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = identityHashCode;
                    args[0] = context;
                    checkResult = (Object[]) Class.forName("o.getBatchSize$dd_sdk_android_release")
                            .getMethod("write", Context.class, int.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps exceptions from the target in InvocationTargetException,
                    // so the cause is rethrown to surface the original exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char keyChar = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 64501);
                int offset = (ViewConfiguration.getTapTimeout() >> 16) + 24;
                // The result is stored before the timestamp, so the cache window never opens over
                // a result that was not written.
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class) ClassResolver.resolve(keyChar, offset,
                        107 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))).getField("write")
                        .set(null, checkResult);
                long longValue;
                try {
                    // The time is read again after the check finishes, so the roughly two-second
                    // reuse window starts when the check ends, not when it starts.
                    longValue = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getMaximumFlingVelocity()
                        >> 16) + 64500), TextUtils.lastIndexOf("", '0', 0, 0) + 25,
                        TextUtils.indexOf("", "", 0, 0) + 106)).getField("RemoteActionCompatParcelizer").set(null, now);
            }
            // Elements 0 and 1 of the result each hold an int[]; their first entries are compared,
            // and equal values let the type be returned.
            int expected = ((int[]) checkResult[1])[0];
            int actual = ((int[]) checkResult[0])[0];
            // On a mismatch, two details are derived from the result by static methods of a
            // resolved class, an IntegrityReport is built, and a RuntimeException carrying the
            // actual value is thrown.
            if (actual != expected) {
                List details = new ArrayList<>();
                Object firstDetail;
                try {
                    Object[] args = {checkResult};
                    firstDetail = ((Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0),
                            84 - AndroidCharacter.getMirror('0'), (ViewConfiguration.getEdgeSlop() >> 16) + 1146))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(firstDetail);
                Object secondDetail;
                try {
                    Object[] args = {checkResult};
                    secondDetail = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getPressedStateDuration()
                            >> 16), 36 - TextUtils.getTrimmedLength(""),
                            1146 - ExpandableListView.getPackedPositionGroup(0L)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                details.add(secondDetail);
                new IntegrityReport(actual, expected, IntegrityCheckType.DEFAULT, details);
                throw new RuntimeException(String.valueOf(actual));
            }
            }
            return mType;
        } catch (Throwable thrown) {
            // Every throwable goes through rethrow, including checked ones from reflection, so it
            // propagates unchanged even though getType declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Integer.valueOf throws for null, "", "auto" or "12.5", and all of these give -1; "48" gives
     * 48.
     */
    public int getWidth() {
        // Fall back to -1 on parse failure (or mWidth = null)
        int width;

        try {
            width = Integer.valueOf(mWidth);
        } catch (Exception e) {
            width = -1;
        }

        return width;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an absent list shows as "null" and not as the empty list the
        // getters return.
        return "ToolbarItem{" +
                "mElements=" + mElements +
                ", mId='" + mId + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mEvents=" + mEvents +
                ", mTitle='" + mTitle + '\'' +
                ", mType='" + mType + '\'' +
                ", mWidth='" + mWidth + '\'' +
                '}';
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime; the
        // RuntimeException return type lets callers write "throw rethrow(x)" so the compiler sees
        // the path end.
        throw (T) thrown;
    }

    public static enum ToolbarItemType {
        Button, ImageButton, SegmentedControl, Space, Unknown;

        /**
         * Worked cases: type "Button" with title "Save" gives Button; "button" with a null title
         * gives ImageButton; an empty title still gives Button, because only null is tested.
         * Calling getType here means the integrity check can throw from classification.
         */
        public static ToolbarItemType fromItem(ToolbarItem item) {
            final String type = item.getType();

            if (type == null) {
                return Unknown;
            }

            // 'button' with No title == IMAGE BUTTON
            if ("button".equalsIgnoreCase(type)) {
                return (item.getTitle() != null) ? ToolbarItemType.Button : ToolbarItemType.ImageButton;
            }

            if ("segmentd".equalsIgnoreCase(type)) {
                return ToolbarItemType.SegmentedControl;
            }

            // Both space kinds map to one constant, so code that must tell flexible from fixed
            // space has to read getType instead.
            if ("flexiblespace".equalsIgnoreCase(type) || "fixedspace".equalsIgnoreCase(type)) {
                return ToolbarItemType.Space;
            }

            return Unknown;
        }
    }

    /**
     * One segment from the "el" array; like the outer item, getEvents returns a new empty list
     * when "on" was absent.
     */
    public static class SegmentedControlElement implements Serializable {

        private static final long serialVersionUID = 5852286339128427995L;

        @JsonProperty("on")
        protected List<NavEvent> mEvents;

        @JsonProperty("title")
        protected String mTitle;

        public List<NavEvent> getEvents() {
            if (mEvents == null) {
                return new ArrayList<>();
            }

            return mEvents;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
