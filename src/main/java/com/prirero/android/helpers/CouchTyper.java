package com.prirero.android.helpers;

import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Map;

import o.AppLog;

/**
 * Reads loosely typed values of server documents (a map may come as a map or as its JSON text, a
 * number or a boolean as text).
 */
public final class CouchTyper {
	private static final String TAG = "CouchTyper";

	/** What a conversion that fails does besides returning null. */
	public enum FAIL {
		LOG
	}

	private CouchTyper() {
	}

	/**
	 * A map as it is, or the map that a JSON text holds; null for null and for anything else.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> toMap(Object value, FAIL fail) {
		if (value == null) {
			return null;
		}
		if (value instanceof Map) {
			return (Map<String, Object>) value;
		}
		if (value instanceof String) {
			try {
				return ObjectMapperFactory.getMapper().readValue((String) value, Map.class);
			} catch (Exception e) {
				AppLog.warn(TAG, "Not a map: " + value, e);
				return null;
			}
		}
		AppLog.warn(TAG, "Not a map: " + value);
		return null;
	}

	/**
	 * True for Boolean true, a non-zero number, and the texts "true" and "1".
	 */
	public static boolean getBoolean(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
	}

	/**
	 * A number as it is, or the number a text holds; null for null and for anything else.
	 */
	public static Number getNumber(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof String) {
			try {
				return Double.valueOf(((String) value).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
