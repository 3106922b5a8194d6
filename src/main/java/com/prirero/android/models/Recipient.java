/*
 * Holds id, token, name, sender and search templates and renders each against one row's values
 * when it is read. toString returns the rendered search text, computed once and then cached.
 */
package com.prirero.android.models;

import com.prirero.android.utils.RenderValues;

import java.util.Map;

import o.TemplateRenderer;

/**
 * Represents a selectable recipient whose fields are rendered from templates.
 */
public class Recipient {
    protected String idTemplate;
    protected String nameTemplate;;
    protected String tokenTemplate;
    protected String senderTemplate;
    protected String searchTemplate;

    public String getId() { return TemplateRenderer.render(idTemplate, localRenderValues); }
    public String getToken() { return TemplateRenderer.render(tokenTemplate, localRenderValues); }
    public String getName() { return TemplateRenderer.render(nameTemplate, localRenderValues); }
    public String getSenderName() { return TemplateRenderer.render(senderTemplate, localRenderValues); }

    private RenderValues localRenderValues;

    /**
     * Templates come from the keys pid, search, token, name and sender. A missing key leaves that
     * template null, and a non-string value throws ClassCastException.
     */
    public Recipient(Map<String,Object> dbRow, Map<String,Object> templates) {
        localRenderValues = new RenderValues(dbRow);
        idTemplate = (String) templates.get("pid");
        searchTemplate = (String) templates.get("search");
        tokenTemplate = (String) templates.get("token");
        nameTemplate = (String) templates.get("name");
        senderTemplate = (String) templates.get("sender");

    }
    /**
     * The id and token strings are kept as templates, and the cached search text is preset to the
     * token, so toString returns the token without rendering.
     */
    public Recipient(String id, String token) {
        this.idTemplate = id;
        this.tokenTemplate = token;
        this.cachedSearchString = token;
    }

    private String cachedSearchString;
    private String getSearchTarget() { return TemplateRenderer.render(searchTemplate, localRenderValues); };

    /**
     * Renders the search template until a non-null result is cached; after that the cached string
     * is returned.
     */
    @Override
    public String toString() {
        if (cachedSearchString == null)
            cachedSearchString = getSearchTarget();
        return cachedSearchString;
    }

}
