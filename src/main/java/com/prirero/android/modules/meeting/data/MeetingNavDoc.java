package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RenderableNavDoc;

import java.io.Serializable;

/**
 * The new-meeting screen: the meeting being edited (none for a new one), the sources of the
 * participants to pick from and of the durations offered, and the script its button runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("meeting")
    private MeetingData meetingData;

    @JsonProperty("search_on_demand")
    private boolean searchOnDemand;

    @JsonProperty("participants")
    private RenderableNavDoc participants;

    @JsonProperty("participants_list")
    private RenderableNavDoc participantsList;

    @JsonProperty("durations_list")
    private RenderableNavDoc durationsList;

    @JsonProperty("actions")
    private Actions actions;

    public MeetingData getMeetingData() {
        return meetingData;
    }

    public boolean isSearchOnDemand() {
        return searchOnDemand;
    }

    public RenderableNavDoc getParticipants() {
        return participants;
    }

    public RenderableNavDoc getParticipantsList() {
        return participantsList;
    }

    public RenderableNavDoc getDurationsList() {
        return durationsList;
    }

    /** Never null. */
    public Actions getActions() {
        if (actions == null) {
            actions = new Actions();
        }
        return actions;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("action_button")
        private AppScriptInfo actionButton;

        public AppScriptInfo getActionButton() {
            return actionButton;
        }
    }
}
