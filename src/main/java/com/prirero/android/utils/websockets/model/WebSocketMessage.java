/*
 * Base for messages sent over a web socket and serialized to JSON through one shared Jackson
 * mapper. Each subclass supplies its type string, a reply id can be attached fluently, and
 * toString yields the JSON text.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

import shared.ErrorLogger;

public abstract class WebSocketMessage implements Serializable {

    private static ObjectMapper objectMapper = ObjectMapperFactory.getMapper();

    /**
     * Jackson writes the value returned by the subclass under the "type" key.
     */
    @JsonProperty("type")
    abstract public String getType();

    @JsonProperty("replyId")
    protected String replyId;
    protected String type;

    /**
     * Returns this so the call can be chained onto construction of a message.
     */
    public WebSocketMessage expectResponseFromServer(String replyId) {
        this.replyId = replyId;
        return this;
    }

    // Serializes the message as JSON, falling back to the default representation on failure.
    @Override
    public String toString() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            ErrorLogger.logException(e);
            return super.toString();
        }
    }

}
