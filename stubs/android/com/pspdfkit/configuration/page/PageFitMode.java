package com.pspdfkit.configuration.page;

/**
 * Stand-in for the PDF library (not served): how a page fits the screen. The stand-in's placeholder pages stand one at a
 * time, so the value is kept and not read.
 */
public enum PageFitMode {
    FIT_TO_SCREEN
}
