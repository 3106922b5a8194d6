package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/** The render info of a list's rows: its templates, the row type, the row theme override and the row height. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RowRenderInfo extends NavDoc.RenderInfo {

    private static final long serialVersionUID = 1L;

    @JsonProperty("row_type")
    private String rowNavRenderType;

    @JsonProperty("row_theme")
    private JsonNode rowThemeOverride;

    /** The row's height in dp; 0 (absent) keeps the layout's own height. */
    @JsonProperty("row_height")
    private int rowHeight;

    public String getRowNavRenderType() {
        return rowNavRenderType;
    }

    public JsonNode getRowThemeOverride() {
        return rowThemeOverride;
    }

    public int getRowHeight() {
        return rowHeight;
    }
}
