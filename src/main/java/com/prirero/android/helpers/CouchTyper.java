package com.prirero.android.helpers;

import android.util.Log;

import java.util.Locale;
import java.util.Map;

/**
 * Reads the loosely typed values of JSON documents (a flag may come as true, "true", 1 or "1", a
 * number as 12 or "12") as the type the caller wants.
 */
public final class CouchTyper {

    private static final String TAG = "CouchTyper";

    /** What a failed conversion does besides returning null. */
    public enum FAIL {
        SILENT, LOG
    }

    private CouchTyper() {
    }

    /** The value as a number, or null when it is none and no text that reads as one. */
    public static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                if (text.contains(".") || text.contains("e") || text.contains("E")) {
                    return Double.parseDouble(text);
                }
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return null;
    }

    public static Number getNumber(Object value) {
        return toNumber(value);
    }

    public static Integer toInteger(Object value) {
        Number number = toNumber(value);
        return number == null ? null : number.intValue();
    }

    public static int toInt(Object value, int defaultValue) {
        Integer integer = toInteger(value);
        return integer == null ? defaultValue : integer;
    }

    public static long asLong(Object value, long defaultValue) {
        Number number = toNumber(value);
        return number == null ? defaultValue : number.longValue();
    }

    public static Float parseFloat(String value) {
        Number number = toNumber(value);
        return number == null ? null : number.floatValue();
    }

    /**
     * A size of a theme: a plain number, or one with a unit ("12px", "12dp", "12sp"), or a share
     * ("50%" is 0.5). Null when the text is none of these.
     */
    public static Float parseSize(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim().toLowerCase(Locale.ROOT);
        if (text.endsWith("%")) {
            Float percent = parseFloat(text.substring(0, text.length() - 1));
            return percent == null ? null : percent / 100f;
        }
        for (String unit : new String[]{"px", "dp", "sp", "pt"}) {
            if (text.endsWith(unit)) {
                text = text.substring(0, text.length() - unit.length()).trim();
                break;
            }
        }
        return parseFloat(text);
    }

    /** A share of a length (an image's width in its parent): a size as above, 0 when there is none. */
    public static float parseRatio(String value) {
        Float ratio = parseSize(value);
        return ratio == null ? 0f : ratio;
    }

    /** True for true, "true"/"yes" (any case) and non-zero numbers; null when there is no value. */
    public static Boolean asBoolean(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString().trim();
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes")) {
            return true;
        }
        Number number = toNumber(text);
        return number != null && number.doubleValue() != 0;
    }

    /** Like asBoolean, with no value read as false. */
    public static boolean toBoolean(Object value) {
        Boolean bool = asBoolean(value);
        return bool != null && bool;
    }

    public static boolean getBoolean(Object value) {
        return toBoolean(value);
    }

    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> asMap(Object value) {
        return value instanceof Map ? (Map<K, V>) value : null;
    }

    /** The value as a map, or null (logged when asked) when it is no map. */
    public static <K, V> Map<K, V> toMap(Object value, FAIL fail) {
        Map<K, V> map = asMap(value);
        if (map == null && value != null && fail == FAIL.LOG) {
            Log.w(TAG, "Not a map: " + value);
        }
        return map;
    }
}
