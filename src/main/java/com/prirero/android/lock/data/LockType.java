/*
 * Maps a lock type's text to its constant by exact, case-sensitive match. Null or unmatched text
 * gives UNKNOWN.
 */
package com.prirero.android.lock.data;

public enum LockType {
    PASSWORD("password"), PIN("pin"), UNKNOWN("unknown");

    private String read;

    LockType(String read) {
        this.read = read;
    }

    public static LockType fromValue(String read) {
        for (LockType type : LockType.values()) {
            if (type.read.equals(read)) return type;
        }
        return UNKNOWN;
    }
}
