package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a note's get_parent script answers: the title of the doc that the note belongs to and the
 * actions that open it (actionsData as given; the runscript ones become actions, see
 * o.NoteEditor.normalizeParentActions).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteParentInfo {

    @JsonProperty("title")
    private String title;

    @JsonProperty("actions")
    public List<HashMap<String, Object>> actionsData = new ArrayList<>();

    @JsonIgnore
    public List<AppScriptInfo> actions = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<AppScriptInfo> getActions() {
        return actions;
    }
}
