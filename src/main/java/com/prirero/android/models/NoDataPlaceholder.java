/*
 * Carries title, description and button templates plus nav events bound from JSON fields, and
 * renders each text only when it is requested.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;

import o.TemplateRenderer;

/**
 * The No Data Placeholder doc is used to customize the "No Data" placeholder.
 * It offers three template-enforced string properties: Title, Description and Button Caption
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NoDataPlaceholder implements Serializable {
    private static final long serialVersionUID = -1132188588867630959L;
    @JsonProperty("title_text")
    String mTitleTemplate;
    @JsonProperty("subtitle_text")
    String mDescriptionTemplate;
    @JsonProperty("button_text")
    String mButtonCaptionTemplate;
    @JsonProperty("on")
    ArrayList<NavEvent> mNavEventSpecs;

    public NoDataPlaceholder() {
    }

    /**
     * Each getter renders with a new empty RenderValues, so the template gets no row data and is
     * rendered again on every call.
     */
    public String getTitle() {
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    }

    public String getDescription() {
        return TemplateRenderer.render(mDescriptionTemplate, new RenderValues());
    }

    public String getButtonCaption() {
        return TemplateRenderer.render(mButtonCaptionTemplate, new RenderValues());
    }

    /**
     * Creates and stores the list on first access, so callers get a non-null list and any
     * additions they make to it are kept.
     */
    public ArrayList<NavEvent> getNavEventSpecs() {
        if (mNavEventSpecs == null) {
            mNavEventSpecs = new ArrayList<>();
        }
        return mNavEventSpecs;
    }
}
