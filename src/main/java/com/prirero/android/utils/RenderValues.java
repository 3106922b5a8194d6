package com.prirero.android.utils;

import com.prirero.android.domain.data.model.PrireRoEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The values that templates are rendered with: those of the current event and user, which every
 * instance starts with, and the local values (a row, a page, a click) put over them.
 */
public class RenderValues extends HashMap<String, Object> {

    private static final Map<String, Object> eventValues = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Object> userKeys = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Object> appValues = Collections.synchronizedMap(new HashMap<>());

    public RenderValues() {
        synchronized (eventValues) {
            putAll(eventValues);
        }
        synchronized (userKeys) {
            putAll(userKeys);
        }
        synchronized (appValues) {
            putAll(appValues);
        }
    }

    public RenderValues(Map<String, ?> localValues) {
        this();
        if (localValues != null) {
            putAll(localValues);
        }
    }

    /** Stores the values of the event that was opened, for every RenderValues made from now on. */
    public static void setEvent(PrireRoEvent event) {
        synchronized (eventValues) {
            eventValues.clear();
            eventValues.put("eid", event.getEid());
            eventValues.put("pid", event.getPid());
            eventValues.put("cloudinstanceurl", event.getNodeUrl());
            eventValues.put("node_url", event.getNodeUrl());
        }
    }

    /** Stores the user's keys (auth and private key, ids), for every RenderValues made from now on. */
    public static void setUserKeys(Map<String, ?> keys) {
        synchronized (userKeys) {
            userKeys.clear();
            if (keys != null) {
                userKeys.putAll(keys);
            }
        }
    }

    /** Stores a value of the device (such as its IP address), for every RenderValues made from now on. */
    public static void putAppValue(String key, Object value) {
        appValues.put(key, value);
    }
}
