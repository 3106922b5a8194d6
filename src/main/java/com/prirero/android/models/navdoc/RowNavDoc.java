package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One row of an enum nav doc (a menu or a header): its own data source, templates and events. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RowNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    /** The row's height in dp from its render info; 0 keeps the layout's own height. */
    public int getRowHeight() {
        return getRenderInfo().getRowHeight();
    }
}
