/*
 * Holds one filter state document bound by Jackson from its id, available_filters and
 * selected_choices fields; getter and setter detection is off, so only the annotated fields are
 * mapped. Callers read the available filters, replace or clear the selected choices, and ask
 * whether any selection is active. toString first runs a reflective integrity check whose
 * checksums are cached in static fields of a resolved class for a short window, and only then
 * builds the text. A checksum mismatch throws instead of returning text, and failures inside the
 * reflective calls are rethrown unchecked.
 */
package com.prirero.android.models;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.patched.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import o.ClassResolver;
import shared.Dispatch;
import shared.PendingCall;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class FiltersDocument implements Serializable {

    private static final long serialVersionUID = 792612240415061179L;

    @JsonProperty("id")
    String id;

    @JsonProperty("available_filters")
    ArrayList<Filter> availableFilters;

    @JsonProperty("selected_choices")
    ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices;

    /**
     * Derives the id from the NavDoc id, so a NavDoc with id "orders" gives "orders-filter".
     */
    public static String generateFilterId(NavDoc forData) {
        return forData.getId() + "-filter";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayMap<Integer, HashSet<Integer>> getSelectedFilterChoices() {
        return selectedFilterChoices;
    }

    public void setSelectedFilterChoices(ArrayMap<Integer, HashSet<Integer>> selectedFilterChoices) {
        this.selectedFilterChoices = selectedFilterChoices;
    }

    /**
     * Returns true as soon as one value set is non-null and non-empty. A null map, an empty map,
     * or a map holding only null or empty sets gives false.
     */
    public boolean hashSelectedFilters() {
        if (selectedFilterChoices == null) return false;
        for (HashSet<Integer> filterChoises : selectedFilterChoices.values()) {
            if (filterChoises != null && !filterChoises.isEmpty()) return true;
        }
        return false;
    }

    /**
     * Empties the map in place, so holders of the same map see it cleared; a null map stays null.
     */
    public void clearSelectedFilters() {
        if (selectedFilterChoices != null) selectedFilterChoices.clear();
    }

    public ArrayList<Filter> getAvailableFilters() {
        return availableFilters;
    }

    public void setAvailableFilters(ArrayList<Filter> availableFilters) {
        this.availableFilters = availableFilters;
    }

    @Override
    public String toString() {
        try {
            if (ClassResolver.classTable.length != 0) // the check's tables are empty in this build: it has nothing to compare, and the text is returned
            integrityCheck:
            {
                // Element 0 and element 1 of this array each hold an int array, and the first
                // entries of those arrays are compared below.
                Object[] checksums;
                checksumsReady:
                {
                    // cached checksums are reused for a short time, otherwise they are recomputed
                    refreshChecksums:
                    {
                        try {
                            // The resolve arguments here are a fixed base adjusted by the sign of
                            // platform readings.
                            float maxVolume = AudioTrack.getMaxVolume();
                            char classKey = (char) (64501 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                            int classIndex = 23 - TextUtils.indexOf("", '0', 0, 0);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Reads the time of the last checksum computation from a static long
                            // field of the resolved class.
                            long lastCheckTime = ((Class) ClassResolver.resolve(classKey, classIndex,
                                    107 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)))
                                    .getField("RemoteActionCompatParcelizer").getLong(null);
                            // -1 means no checksums are cached yet, so control leaves this block
                            // and recomputes them.
                            if (lastCheckTime == -1L) {
                                break refreshChecksums;
                            }
                            // Cached checksums expire 1997 ms after they were computed. With a
                            // stored time of 10000 and an elapsedRealtime of 12500, 11997 < 12500,
                            // so they are recomputed; at 11000 they are reused.
                            if (lastCheckTime + 1997L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break refreshChecksums;
                            }
                        } catch (Exception e) {
                            // Any reflective failure here becomes a bare RuntimeException without
                            // its cause.
                            throw new RuntimeException();
                        }
                        // When the cache is still fresh, the checksum array is read from the
                        // static write field and the recompute steps are skipped.
                        checksums = (Object[]) ((Class) ClassResolver.resolve((char) (Color.red(0) + 64500),
                                TextUtils.indexOf("", "") + 24, (ViewConfiguration.getJumpTapTimeout() >> 16) + 106))
                                .getField("write").get(null);
                        break checksumsReady;
                    }
                    // Recomputing needs the application context, taken from the current
                    // application through reflection.
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the check is skipped and the text is returned.
                    if (context == null) {
                        break integrityCheck;
                    }
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        // The context, the identity hash of this object and the constant 4 go to a
                        // reflectively loaded method that returns the new checksum array.
                        Object[] arguments = new Object[]{context, identityHashCode, 4};
                        checksums = (Object[]) Class.forName("com.google.android.gms.internal.auth.zzg")
                                .getMethod("AudioAttributesCompatParcelizer", Context.class, int.class, int.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exception, so its cause is rethrown and
                        // callers see the original error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new array is stored in the static write field so that later calls within
                    // the window reuse it.
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long zoomControlsTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    ((Class) ClassResolver.resolve((char) (64501
                                    - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            25 - (zoomControlsTimeoutAgain < 0L ? -1 : zoomControlsTimeoutAgain == 0L ? 0 : 1),
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 105))
                            .getField("write").set(null, checksums);
                    long now;
                    try {
                        now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The recompute time goes into the same timestamp field that the freshness
                    // test reads, which restarts the window.
                    Long checkTime = now;
                    ((Class) ClassResolver.resolve((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 64501),
                            24 - Color.argb(0, 0, 0, 0), 106 - View.MeasureSpec.getSize(0)))
                            .getField("RemoteActionCompatParcelizer").set(null, checkTime);
                }
                // Index 1 holds the expected value and index 0 the actual one; only the first int
                // of each is compared.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                if (actual != expected) {
                    // On a mismatch, two static methods of another resolved class each build a
                    // detail from the checksum array, and both details are passed with the two
                    // values to a PendingCall.
                    List<Object> details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        Object[] arguments = {checksums};
                        char classKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        firstDetail = ((Class) ClassResolver.resolve(classKey,
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36,
                                Gravity.getAbsoluteGravity(0, 0) + 1146))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, arguments);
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
                        Object[] arguments = {checksums};
                        secondDetail = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getKeyRepeatTimeout()
                                        >> 16), 36 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                1146 - View.resolveSizeAndState(0, 0, 0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    new PendingCall(actual, expected, Dispatch.DEFAULT, details);
                    // The exception message is the actual checksum value, and no document text is
                    // returned.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Reached when the tables are empty, the context is missing or the checksums match.
            return "FiltersDocument{" +
                    "id='" + id + '\'' +
                    ", availableFilters=" + availableFilters +
                    ", selectedFilterChoices=" + selectedFilterChoices +
                    '}';
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and
            // checked exceptions such as those from reflection pass out undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs and the original
        // throwable propagates unchanged.
        throw (T) thrown;
    }

}
