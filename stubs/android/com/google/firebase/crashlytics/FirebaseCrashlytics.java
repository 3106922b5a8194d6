package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Crashlytics (no registry serves it): keeps the custom keys that crash
 * reports would carry, in memory. Only the members the app calls.
 */
public class FirebaseCrashlytics {
	private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

	private final Map<String, String> customKeys = new ConcurrentHashMap<>();

	public static FirebaseCrashlytics getInstance() {
		return INSTANCE;
	}

	public void setCustomKey(String key, String value) {
		customKeys.put(key, value);
	}
}
