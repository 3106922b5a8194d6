package com.pspdfkit.annotations;

/** Stand-in for the PDF library (not served): the annotation tools that the PDF screen enables. */
public enum AnnotationType {
    HIGHLIGHT,
    NOTE
}
