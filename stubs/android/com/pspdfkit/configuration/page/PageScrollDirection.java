package com.pspdfkit.configuration.page;

/**
 * Stand-in for the PDF library (not served): the direction that the pages scroll in. The stand-in's placeholder pages stand one at a
 * time, so the value is kept and not read.
 */
public enum PageScrollDirection {
    HORIZONTAL
}
