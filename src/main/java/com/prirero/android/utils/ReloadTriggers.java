package com.prirero.android.utils;

import java.util.Collection;
import java.util.LinkedHashSet;

/** The broadcast names that make a screen, block or badge load its data source again. */
public class ReloadTriggers extends LinkedHashSet<String> {

    public ReloadTriggers() {
    }

    public ReloadTriggers(Collection<String> triggers) {
        if (triggers != null) {
            addAll(triggers);
        }
    }
}
