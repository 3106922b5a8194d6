package com.pspdfkit.utils;

import android.graphics.RectF;

import java.util.List;

/** Stand-in for the PDF library (not served): the rectangle helpers that the PDF screen calls. */
public final class PdfUtils {
    private PdfUtils() {
    }

    /** The smallest rectangle that holds all of [rects] (an empty one for none). */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        RectF union = new RectF();
        for (RectF rect : rects) {
            union.union(rect);
        }
        return union;
    }
}
