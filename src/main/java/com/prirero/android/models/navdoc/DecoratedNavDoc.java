package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A list screen whose rows can be grouped or indexed under headers, or shown as a grid. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("index_key")
    private String indexKey;

    @JsonProperty("grid")
    private boolean gridLayout;

    @JsonProperty("show_header_filter")
    private boolean showHeaderFilter;

    /** How rows are set under headers: "indexed", "grouped", or plain when absent. */
    @JsonProperty("decoration")
    private String decoration;

    public String getIndexKey() {
        return indexKey;
    }

    public boolean useGridLayout() {
        return gridLayout;
    }

    public String getDecoration() {
        return decoration;
    }

    public boolean getShowHeaderFilter() {
        return showHeaderFilter;
    }
}
