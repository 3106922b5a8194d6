package com.prirero.android.lock.data;

/**
 * What a lock manager is asked to show: the screen that unlocks an existing lock, or the one that
 * sets a new lock code.
 */
public enum LockCommand {
    SHOW_LOCK, SHOW_SET_LOCK
}
