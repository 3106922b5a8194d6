package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A list nav doc that can be opened with a search term already entered. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("search_term")
    private String searchTerm;

    public String getSearchTerm() {
        return searchTerm;
    }

    /** The mustache template a row is rendered with to be matched against a search; null when the screen offers no search. */
    public String getSearchTemplate() {
        return getMustacheTemplate("search");
    }
}
