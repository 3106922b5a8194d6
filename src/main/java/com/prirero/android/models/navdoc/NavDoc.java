package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.OptBoolean;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.ds.SourceLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A navigation document: one screen of the event app. Its "type" names the kind of screen and
 * picks the subclass that it is read into; the rest says where its data comes from (the data
 * source), how rows are rendered (mustache templates), what runs on its events and what its bars
 * show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = NavDoc.class, requireTypeIdForSubtypes = OptBoolean.FALSE)
@JsonSubTypes({
        @JsonSubTypes.Type(value = EnumNavDoc.class, name = "enum_nav"),
        @JsonSubTypes.Type(value = BlocksListNavDoc.class, name = "blocks_list_nav"),
        @JsonSubTypes.Type(value = MessageNavDoc.class, name = "conversation_nav"),
        @JsonSubTypes.Type(value = MessageNavDoc.class, name = "newmessage_nav"),
        @JsonSubTypes.Type(value = DecoratedNavDoc.class, name = "list_nav"),
        @JsonSubTypes.Type(value = ScannerNavDoc.class, name = "scanner_nav"),
        @JsonSubTypes.Type(value = AgendaNavDoc.class, name = "agenda_nav"),
        @JsonSubTypes.Type(value = SessionsNavDoc.class, name = "sessionslist_nav"),
        @JsonSubTypes.Type(value = WebViewNavDoc.class, name = "webview_nav"),
        @JsonSubTypes.Type(value = WebViewNavDoc.class, name = "scan_nav"),
        @JsonSubTypes.Type(value = DocumentNavDoc.class, name = "document_nav"),
        @JsonSubTypes.Type(value = MediaNavDoc.class, name = "media_nav"),
        @JsonSubTypes.Type(value = com.prirero.android.notes.model.NoteNavDoc.class, name = "note_nav"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.meeting.data.MeetingNavDoc.class, name = "newmeeting_nav"),
})
public class NavDoc implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("ds")
    private DataSource dataSource;

    @JsonProperty("mustache")
    private Map<String, Object> mustacheTemplates;

    @JsonProperty("on")
    private ArrayList<NavEvent> navEventSpecs;

    @JsonProperty("theme")
    private JsonNode theme;

    @JsonProperty("navigation_bar_actions")
    @JsonAlias("nav_bar_actions")
    private List<NavigationBarAction> navigationBarActions = new ArrayList<>();

    @JsonProperty("filter_settings")
    private List<FilterSettings> filterSettings;

    @JsonProperty("nothing_found")
    private NoDataPlaceholder nothingFoundPlaceholder;

    @JsonProperty("nothing_match")
    private NoDataPlaceholder nothingMatchPlaceholder;

    @JsonProperty("remote_ds")
    private Map<String, Object> remoteDs;

    @JsonProperty("remote_ds_filters")
    private Map<String, Object> remoteDsFilters;

    @JsonProperty("no_cache")
    private boolean noCache;

    @JsonProperty("on_load_js")
    private String onLoadJs;

    @JsonProperty("will_appear_js")
    private String willAppearJs;

    @JsonProperty("did_appear_js")
    private String didAppearJs;

    @JsonProperty("will_disappear_js")
    private String willDisappearJs;

    @JsonProperty("did_disappear_js")
    private String didDisappearJs;

    @JsonProperty("analytic_params")
    private Map<String, Object> analyticParams;

    @JsonIgnore
    private transient SourceLoader sourceLoader;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /** The screen that shows this nav doc, from its id and type. */
    @JsonIgnore
    public NavDirectionsType getNavDirectionsType() {
        return NavDirectionsType.fromNavString(id != null ? id : "", type != null ? type : "");
    }

    /** Whether the screen covers the whole window (no bottom bar); only a document screen can. */
    public boolean isFullscreen() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The loader of this doc's data source, made on first use; null when the doc has none. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource, id);
        }
        return sourceLoader;
    }

    /** The params of the data source (e.g. conversation_id); never null. */
    @JsonIgnore
    public Map<String, Object> getDsContext() {
        return dataSource == null ? new HashMap<>() : dataSource.getParams();
    }

    /** Never null: a doc without templates has an empty map. */
    public Map<String, Object> getMustacheTemplates() {
        if (mustacheTemplates == null) {
            mustacheTemplates = new HashMap<>();
        }
        return mustacheTemplates;
    }

    /** The template stored under the key, or null when there is none or it is no text. */
    public String getMustacheTemplate(String key) {
        Object template = getMustacheTemplates().get(key);
        return template instanceof String ? (String) template : null;
    }

    /** Never null: a doc without an "on" list has no events. */
    public ArrayList<NavEvent> getNavEventSpecs() {
        if (navEventSpecs == null) {
            navEventSpecs = new ArrayList<>();
        }
        return navEventSpecs;
    }

    public JsonNode getTheme() {
        return theme;
    }

    public List<NavigationBarAction> getNavigationBarActions() {
        return navigationBarActions;
    }

    /** The settings of each filter the screen offers, in the order of its FiltersDocument. */
    public List<FilterSettings> getFilterSettings() {
        return filterSettings;
    }

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }

    public NoDataPlaceholder getNothingMatchPlaceholder() {
        return nothingMatchPlaceholder;
    }

    /** The paged remote source of a list, or null when the list loads its data source whole. */
    public Map<String, Object> getRemoteDs() {
        return remoteDs;
    }

    public Map<String, Object> getRemoteDsFilters() {
        return remoteDsFilters;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public String getOnLoadJs() {
        return onLoadJs;
    }

    public String getWillAppearJs() {
        return willAppearJs;
    }

    public String getDidAppearJs() {
        return didAppearJs;
    }

    public String getWillDisappearJs() {
        return willDisappearJs;
    }

    public String getDidDisappearJs() {
        return didDisappearJs;
    }

    public Map<String, Object> getAnalyticParams() {
        return analyticParams;
    }

    /** How the rows of a screen are rendered: their templates, and the key that pages them. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RenderInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("mustache")
        private Map<String, Object> mustacheTemplates;

        @JsonProperty("pagination")
        private PaginationTemplates paginationTemplates;

        /** Never null. */
        public Map<String, Object> getMustacheTemplates() {
            if (mustacheTemplates == null) {
                mustacheTemplates = new HashMap<>();
            }
            return mustacheTemplates;
        }

        /** Never null. */
        public PaginationTemplates getPaginationTemplates() {
            if (paginationTemplates == null) {
                paginationTemplates = new PaginationTemplates();
            }
            return paginationTemplates;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class PaginationTemplates implements Serializable {

            private static final long serialVersionUID = 1L;

            @JsonProperty("key")
            private String key;

            public String getKey() {
                return key;
            }

            /** The title of a page of rows, rendered with the page's first row. */
            @JsonProperty("title")
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
