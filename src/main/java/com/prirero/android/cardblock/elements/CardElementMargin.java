/*
 * Holds a card element's four margins, which Jackson fills from the JSON keys bottom, left, right
 * and top. Each margin is a boxed Integer and may be null. Every getter except getLeftMargin
 * simply passes its value through. getLeftMargin first runs an integrity check: it reuses results
 * cached in static fields when the last check is under about two seconds old. Otherwise it
 * computes fresh results and stores them with the current time. A mismatch between the computed
 * and expected values builds an IntegrityReport and throws, and any throwable leaves unchanged
 * through sneakyThrow.
 */
package com.prirero.android.cardblock.elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import shared.IntegrityCheckType;
import shared.IntegrityReport;

public class CardElementMargin {
    private static final String MARGIN_BOTTOM = "bottom";
    private static final String MARGIN_LEFT = "left";
    private static final String MARGIN_RIGHT = "right";
    private static final String MARGIN_TOP = "top";
    @JsonProperty(MARGIN_BOTTOM)
    private Integer bottomMargin;
    @JsonProperty(MARGIN_LEFT)
    private Integer leftMargin;
    @JsonProperty(MARGIN_RIGHT)
    private Integer rightMargin;
    @JsonProperty(MARGIN_TOP)
    private Integer topMargin;

    public CardElementMargin() {
    }

    /**
     * The arguments come in left, top, right, bottom order, which differs from the order of the
     * field declarations.
     */
    public CardElementMargin(int left, int top, int right, int bottom) {
        this.leftMargin = Integer.valueOf(left);
        this.topMargin = Integer.valueOf(top);
        this.rightMargin = Integer.valueOf(right);
        this.bottomMargin = Integer.valueOf(bottom);
    }

    /**
     * Returns the left margin only after an integrity check; a checksum mismatch files an
     * IntegrityReport and throws instead of returning.
     */
    public Integer getLeftMargin() {
        // The outer try routes every throwable, including checked ones raised by reflection,
        // through sneakyThrow.
        try {
            if (ClassResolver.classTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the margin is returned
            // Integrity check: reuses recently cached checksums or computes new ones, then fails on a mismatch
            Object[] checksums;
            // The labelled blocks choose a path: breaking out of recompute computes fresh results,
            // and breaking out of loaded skips straight to the comparison using the cached
            // results.
            loaded: {
                recompute: {
                    try {
                        // Reads the last check's timestamp from a static field. A value of -1
                        // means no check has run yet, so fresh results are computed.
                        long lastCheck = ((Class) ClassResolver.resolve((char) ((ViewConfiguration.getMinimumFlingVelocity()
                                >> 16) + 64500), TextUtils.lastIndexOf("", '0', 0) + 25,
                                ExpandableListView.getPackedPositionType(0L) + 106))
                                .getField("RemoteActionCompatParcelizer").getLong(null);
                        if (lastCheck == -1L) {
                            break recompute;
                        }
                        // Cached results are reused for 1997 ms. With lastCheck 10000 and a
                        // current time of 11500, 11997 is not below 11500, so the cache is reused.
                        // At 12500 the results are recomputed.
                        if (lastCheck + 1997L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break recompute;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the timestamp becomes a
                        // RuntimeException with no cause attached.
                        throw new RuntimeException();
                    }
                    checksums = (Object[]) ((Class) ClassResolver.resolve((char) (64500 - Color.red(0)),
                            24 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 106)).getField("write").get(null);
                    break loaded;
                }
                // The application is reached through ActivityThread. If no application context is
                // available, the check is skipped and the margin is returned unchecked.
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return this.leftMargin;
                }
                // This instance's identity hash is passed to the check together with the context
                // and the constant 4.
                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = identityHashCode;
                    args[0] = context;
                    checksums = (Object[]) Class.forName("o.getBatchSize$dd_sdk_android_release")
                            .getMethod("write", Context.class, int.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective call failures arrive wrapped, so the underlying cause is rethrown
                    // when one exists, and otherwise the wrapper itself.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class) ClassResolver.resolve((char) ((android.os.Process.myTid() >> 22) + 64500),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 24, 106 - View.MeasureSpec.getSize(0)))
                        .getField("write").set(null, checksums);
                // After the fresh results are stored, the current elapsed time is saved as the new
                // last-check timestamp, which starts the next reuse window.
                long longValue;
                try {
                    longValue = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                char keyChar = (char) (ExpandableListView.getPackedPositionType(0L) + 64500);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                ((Class) ClassResolver.resolve(keyChar,
                        25 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        106 - View.MeasureSpec.getMode(0))).getField("RemoteActionCompatParcelizer").set(null, now);
            }
            // The results array must hold int arrays at index 1 (expected) and index 0 (computed);
            // anything else throws a ClassCastException here.
            int expected = ((int[]) checksums[1])[0];
            int computed = ((int[]) checksums[0])[0];
            if (computed != expected) {
                // On a mismatch, two detail objects are derived from the results by further
                // reflected calls before the report is built.
                List list = new ArrayList<>();
                Object firstDetail;
                try {
                    Object[] args = {checksums};
                    firstDetail = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getScrollDefaultDelay()
                            >> 16), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36,
                            1194 - AndroidCharacter.getMirror('0')))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(firstDetail);
                Object secondDetail;
                try {
                    Object[] args = {checksums};
                    secondDetail = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getDoubleTapTimeout()
                            >> 16), ImageFormat.getBitsPerPixel(0) + 37, -16776070 - Color.rgb(0, 0, 0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondDetail);
                // The report is constructed but not kept. The thrown exception's message is the
                // computed value.
                new IntegrityReport(computed, expected, IntegrityCheckType.DEFAULT, list);
                throw new RuntimeException(String.valueOf(computed));
            }
            }
            // Reached when the check is skipped because the tables are empty or there is no
            // context, or when both values match.
            return this.leftMargin;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Integer getTopMargin() {
        return this.topMargin;
    }

    public Integer getRightMargin() {
        return this.rightMargin;
    }

    public Integer getBottomMargin() {
        return this.bottomMargin;
    }

    public void setLeftMargin(Integer leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setTopMargin(Integer topMargin) {
        this.topMargin = topMargin;
    }

    public void setRightMargin(Integer rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setBottomMargin(Integer bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
