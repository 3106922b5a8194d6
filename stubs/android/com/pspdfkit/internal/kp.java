package com.pspdfkit.internal;

/**
 * Stand-in for the PDF library (not served): the step that follows when the text selection bar
 * lets go of its controller. The stand-in's placeholder pages hold no text to select, so nothing
 * is left to release.
 */
public final class kp {
    private kp() {
    }

    public static void a() {
    }
}
