package com.pspdfkit.internal;

/** Stand-in for the PDF library (not served): its check that an argument is given. */
public final class ik {
    private ik() {
    }

    public static void a(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' may not be null.");
        }
    }
}
