package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter of a list screen, as the filter screen offers it: its title, the names of its choices
 * and whether its choices start collapsed. A FiltersDocument holds one per FilterSettings of the
 * nav doc, in the same order.
 */
public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    String title;

    @JsonProperty("choices")
    ArrayList<String> choicesName = new ArrayList<>();

    @JsonProperty("collapsed")
    boolean collapsed;

    public Filter() {
    }

    public Filter(String title, List<String> choicesName, boolean collapsed) {
        this.title = title;
        this.choicesName = new ArrayList<>(choicesName);
        this.collapsed = collapsed;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getChoicesName() {
        return choicesName;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public String toString() {
        return "Filter{title='" + title + "', choicesName=" + choicesName + ", collapsed=" + collapsed + '}';
    }
}
