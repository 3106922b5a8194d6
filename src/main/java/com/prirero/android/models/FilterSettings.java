/*
 * Holds one filter's settings read from JSON: a title template, optional fixed values, a key
 * template and a mode. The key template is rendered against a row's values and split into that
 * row's choice values, and the mode string sets the reset and collapsed flags.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import o.TemplateRenderer;

/**
 * Field detection is off, so JSON binds through the annotated setters, which map the title,
 * values, key and mode properties.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class FilterSettings implements Serializable {
    private static final long serialVersionUID = 1084344038526930886L;
    private static String listFilterModeValue = "list";
    private static String collapsedFilterModeValue = "sublist";
    private static String resetModeValue = "reset";
    String titleTemplate;
    List<String> predefinedValues;
    String templateForComparison;
    boolean reset;
    private boolean collapsed;

    public String getTitleTemplate() {
        return titleTemplate;
    }

    @JsonProperty("title")
    void setTitleTemplate(String titleTemplate) {
        this.titleTemplate = titleTemplate;
    }

    public List<String> getPredefinedValues() {
        // A missing values list reads as an empty immutable list, never null.
        return predefinedValues == null ? Collections.<String>emptyList() : predefinedValues;
    }

    @JsonProperty("values")
    void setPredefinedValues(List<String> predefinedValues) {
        this.predefinedValues = predefinedValues;
    }

    @JsonIgnore
    public ArrayList<String> getRenderedFilterChoiceValuesForRow(RenderValues localValues) {
        String renderedValues = TemplateRenderer.render(getTemplateForComparison(), localValues);
        ArrayList<String> splitValues;
        // A key rendering to "a||b|" splits into a, an empty string and b, because split drops the
        // trailing empty part. removeAll then strips every empty entry, giving a and b. A
        // rendering of "" gives an empty list.
        if (renderedValues.contains("|")) {
            splitValues = new ArrayList<>(Arrays.asList(renderedValues.split("\\|")));
        } else {
            splitValues = new ArrayList<>(1);
            splitValues.add(renderedValues);
        }
        //empty row filter
        splitValues.removeAll(Collections.singletonList(""));
        return splitValues;
    }

    public String getTemplateForComparison() {
        return templateForComparison;
    }

    @JsonProperty("key")
    void setTemplateForComparison(String templateForComparison) {
        this.templateForComparison = templateForComparison;
    }

    @JsonIgnore
    public boolean isReset() {
        return reset;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @JsonProperty("mode")
    void setResetModePersistent(String resetModePersistent) {
        // Both flags are recomputed on each call. "reset" sets only reset, "sublist" sets only
        // collapsed, and "list", null or any other value clears both.
        reset = resetModeValue.equals(resetModePersistent);
        collapsed = collapsedFilterModeValue.equals(resetModePersistent);
    }

}
