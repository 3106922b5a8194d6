package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.RowPreCalculator;

/**
 * A conversation (or a new message): the chat's name and admins, the sources of its details and
 * its participant list, and the app scripts that its actions run.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("chat_name")
    private String chatName;

    @JsonProperty("max_users")
    private Integer maxUsers;

    @JsonProperty("admin_pids")
    private List<String> adminPidList;

    @JsonProperty("enable_video_calls")
    private boolean enableVideoCalls;

    @JsonProperty("details")
    private RenderableNavDoc details;

    @JsonProperty("participant_list")
    private RenderableNavDoc participantList;

    @JsonProperty("actions")
    private Actions actions;

    @JsonProperty("recipients")
    private List<Map<String, Object>> recipients;

    @JsonProperty("message")
    private String message;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }

    /** Never null. */
    public List<String> getAdminPidList() {
        return adminPidList == null ? new ArrayList<>() : adminPidList;
    }

    public boolean getEnableVideoCalls() {
        return enableVideoCalls;
    }

    public RenderableNavDoc getDetails() {
        return details;
    }

    /** Never null. */
    public RenderableNavDoc getParticipantList() {
        if (participantList == null) {
            participantList = new RenderableNavDoc();
        }
        return participantList;
    }

    /** The rows of the recipients that a new message starts with, or null. */
    public List<Map<String, Object>> getRecipients() {
        return recipients;
    }

    /** The text that a new message starts with, or null. */
    public String getMessage() {
        return message;
    }

    /** Never null: a doc without actions gets an empty set, whose scripts are null. */
    public Actions getActions() {
        if (actions == null) {
            actions = new Actions();
        }
        return actions;
    }

    /** What turns a message of the conversation into its row: a new calculator, bound to this doc. */
    @JsonIgnore
    public <I extends RowInfo> RowPreCalculator<I> getRowInfoCalculator() {
        return RowRenderType.ConversationRow.getRowInfoCalculator(this);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("send_button")
        private AppScriptInfo sendButton;

        @JsonProperty("mark_message_as_read")
        private AppScriptInfo markMessageAsRead;

        @JsonProperty("participant_interactions")
        private AppScriptInfo participantInteractions;

        @JsonProperty("rename_chat_room")
        private AppScriptInfo renameChatRoom;

        @JsonProperty("on_message_sent")
        private AppScriptInfo onMessageSent;

        public AppScriptInfo getSendButton() {
            return sendButton;
        }

        public AppScriptInfo getMarkMessageAsRead() {
            return markMessageAsRead;
        }

        public AppScriptInfo getParticipantInteractions() {
            return participantInteractions;
        }

        public AppScriptInfo getRenameChatRoom() {
            return renameChatRoom;
        }

        public AppScriptInfo getOnMessageSent() {
            return onMessageSent;
        }
    }

    /** What the details source of a conversation gives: its participants. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConversationDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("participants")
        private List<ParticipantDetails> participants;

        /** Never null. */
        public List<ParticipantDetails> getParticipants() {
            return participants == null ? new ArrayList<>() : participants;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParticipantDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("id")
        private String id;

        @JsonProperty("full_name")
        private String fullName;

        @JsonProperty("description")
        private String description;

        @JsonProperty("image_url")
        private String imageUrl;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
