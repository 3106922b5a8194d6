/*
 * Collects navigation details for analytics on top of NavPropertyBase: title, name, page, source,
 * target, referrer, a modal flag and a connection mode. Only some fields have setters; source,
 * target and referrer are assigned directly as public fields.
 */
package com.prirero.android.utils.analytics.properties;

import common.NavPropertyBase;

public class NavProperty extends NavPropertyBase {
    public String title;
    public String name;
    public String page;
    public String source;
    public String target;
    /**
     * Starts false, so a navigation counts as non-modal unless setModal is called.
     */
    public boolean modal = false;
    public String referrer;
    public ConnectionModeType connectionMode;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setModal(boolean modal) {
        this.modal = modal;
    }

    public final void setConnectionMode(ConnectionModeType connectionMode) {
        this.connectionMode = connectionMode;
    }

    public enum ConnectionModeType {
        ONLINE("online"),
        OFFLINE("offline");

        private String value;

        ConnectionModeType(String value) {
            this.value = value;
        }

        // Maps an "is online" flag to the matching connection mode.
        public static ConnectionModeType fromBoolean(Boolean flag) {
            // True gives ONLINE and false gives OFFLINE; a null flag throws NullPointerException
            // when it is unboxed.
            return flag ? ONLINE : OFFLINE;
        }

        @Override
        public final String toString() {
            return value;
        }
    }
}
