package com.pspdfkit.configuration.page;

/**
 * Stand-in for the PDF library (not served): how many pages stand side by side. The stand-in's placeholder pages stand one at a
 * time, so the value is kept and not read.
 */
public enum PageLayoutMode {
    SINGLE
}
