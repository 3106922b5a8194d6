/*
 * Holds a lock's settings, filled from a map keyed by the same names as the JSON annotations and
 * exposed through read-only getters. Values are cast straight from the map, and any failure
 * disables the lock.
 */
package com.prirero.android.lock.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import shared.ErrorLogger;

public class LockProperties {

    @JsonProperty("enabled")
    private boolean lockEnabled;
    @JsonProperty("lock_type")
    private String lockType;
    @JsonProperty("title")
    private String lockTitle;
    @JsonProperty("subtitle")
    private String lockSubtitle;
    @JsonProperty("min_length")
    private int minLength;
    @JsonProperty("max_failed_attempts")
    private int maxFailedAttempts;
    @JsonProperty("expiration_time")
    private int expirationTime;
    @JsonProperty("fingerprint")
    private boolean isFingerprintAllowed;

    @JsonCreator
    public LockProperties(Map<String, Object> lockPropertiesMap) {

        // A null map leaves every field at its default: lock disabled, strings null and numbers 0.
        if (lockPropertiesMap != null){
            try {
                // A missing or null value for a boolean or int field throws NullPointerException
                // on unboxing, and a value of another type throws ClassCastException; both go to
                // the catch below.
                lockEnabled               = (Boolean) lockPropertiesMap.get("enabled");
                lockType                  = (String) lockPropertiesMap.get("lock_type");
                lockTitle                 = (String) lockPropertiesMap.get("title");
                lockSubtitle              = (String) lockPropertiesMap.get("subtitle");
                minLength                 = (Integer) lockPropertiesMap.get("min_length");
                maxFailedAttempts         = (Integer) lockPropertiesMap.get("max_failed_attempts");
                expirationTime            = (Integer) lockPropertiesMap.get("expiration_time");
                isFingerprintAllowed      = (Boolean) lockPropertiesMap.get("fingerprint");

            } catch (Exception ex){
                ErrorLogger.logError(ex);
                // Only the enabled flag is reset. Fields assigned before the failing key keep
                // their values and later ones stay at defaults, so a String "min_length" leaves
                // type, title and subtitle set but attempts and expiration at 0.
                lockEnabled = false;
            }
        }

    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    /**
     * Returns the raw text, unchecked against any set of values here.
     */
    public String getLockType() {
        return lockType;
    }

    public String getLockTitle(){ return lockTitle; }

    public String getLockSubtitle() { return lockSubtitle; }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public boolean isFingerprintAllowed() { return isFingerprintAllowed; }
}
