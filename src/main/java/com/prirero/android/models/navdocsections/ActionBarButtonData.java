/*
 * Describes an action bar button bound from JSON. With getter and setter detection turned off,
 * only the annotated fields are filled. A button counts as valid only when its type is exactly
 * "button". The title template is rendered with an empty RenderValues on each call, and the nav
 * events are returned as parsed.
 */
package com.prirero.android.models.navdocsections;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.List;

import o.TemplateRenderer;

@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE,
        isGetterVisibility=JsonAutoDetect.Visibility.NONE,
        setterVisibility=JsonAutoDetect.Visibility.NONE)
public class ActionBarButtonData implements Serializable {

    private static final long serialVersionUID = -1719121215824605273L;
    private static final String validButtonType = "button";

    @JsonProperty("type")
    String mType;

    @JsonProperty("title")
    String mTitleTemplate;

    @JsonProperty("on")
    List<NavEvent> mNavEventSpecs;

    // Validation

    public boolean isValid() {
        // The equals is called on the constant, so a missing type gives false instead of throwing.
        // The match is case-sensitive.
        return validButtonType.equals(mType);
    }

    // Accessors

    public String getTitle() {
        RenderValues values = new RenderValues();
        return TemplateRenderer.render(mTitleTemplate, values);
    }

    public List<NavEvent> getNavEventSpecs() {
        // Returns the parsed list itself, which is null when "on" was absent.
        return mNavEventSpecs;
    }
}
