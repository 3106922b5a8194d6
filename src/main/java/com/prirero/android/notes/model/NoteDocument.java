package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A note as the note screen edits and saves it: its text (content) or, with rich media, its
 * elements (texts and images in order), and the doc that it is a note of (parent_doc_id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("parent_doc_id")
    private String parentDocId;

    @JsonProperty("content")
    private String content;

    @JsonProperty("note_elements")
    private List<NoteElement> noteElements = new ArrayList<>();

    public String getParentDocId() {
        return parentDocId;
    }

    public void setParentDocId(String parentDocId) {
        this.parentDocId = parentDocId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<NoteElement> getNoteElements() {
        return noteElements;
    }

    public void setNoteElements(List<NoteElement> noteElements) {
        this.noteElements = noteElements;
    }

    /** One part of a rich note, read into its class by its type. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
            visible = true, defaultImpl = NoteElement.class)
    @JsonSubTypes({
            @JsonSubTypes.Type(value = TextNoteElement.class, name = "text"),
            @JsonSubTypes.Type(value = ImageNoteElement.class, name = "image"),
    })
    public static class NoteElement implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum Type {
            @JsonProperty("text") TEXT,
            @JsonProperty("image") IMAGE
        }

        @JsonProperty("type")
        private Type type;

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    public static class TextNoteElement extends NoteElement {
        private static final long serialVersionUID = 1L;

        @JsonProperty("text")
        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class ImageNoteElement extends NoteElement {
        private static final long serialVersionUID = 1L;

        @JsonProperty("url")
        public String url;

        /** When the image was added, in seconds; the tag of its view on the note screen. */
        @JsonProperty("timestamp")
        public long timestamp;

        @JsonProperty("image_data")
        public Map<String, Object> imageData;
    }
}
