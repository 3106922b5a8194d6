package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;

import java.io.Serializable;

/** The agenda: sessions by day, with a filters source and what to show when a day is empty. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgendaNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("list_id")
    private String listId;

    @JsonProperty("filters_ds")
    private FiltersDataSource filtersDs;

    @JsonProperty("no_results")
    private EmptyStateData noResults;

    @JsonProperty("no_content")
    private EmptyStateData noContent;

    public String getListId() {
        return listId;
    }

    public FiltersDataSource getFiltersDs() {
        return filtersDs;
    }

    /** Shown when a search or filter leaves no session. Never null. */
    public EmptyStateData getNoResults() {
        return noResults == null ? new EmptyStateData() : noResults;
    }

    /** Shown when a day has no session at all. Never null. */
    public EmptyStateData getNoContent() {
        return noContent == null ? new EmptyStateData() : noContent;
    }

    /** The source of the agenda's filter categories; filters show only while it is enabled. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FiltersDataSource extends DataSource {

        private static final long serialVersionUID = 1L;

        @JsonProperty("enabled")
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EmptyStateData implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("icon")
        private String icon;

        @JsonProperty("label")
        private String label;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }
    }
}
