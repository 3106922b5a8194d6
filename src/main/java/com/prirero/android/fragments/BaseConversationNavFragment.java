/*
 * Conversation screens read their conversation id and participants from the nav document's
 * data-source context; a missing id becomes an empty string, and a null from CouchTyper.toMap
 * becomes an empty map.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.Collections;
import java.util.Map;

import common.BaseNavView;

public abstract class BaseConversationNavFragment<ND extends NavDoc, V extends BaseNavView>
        extends NavFragment<ND, V> {

    public BaseConversationNavFragment() {
    }

    public String getConversationId() {
        Object conversationId = navDoc.getDsContext().get("conversation_id");
        return conversationId == null ? "" : conversationId.toString();
    }

    public Map<String, String> getAllParticipants() {
        Object participantsObj = navDoc.getDsContext().get("participants");
        Map<String, String> participants = CouchTyper.toMap(participantsObj, CouchTyper.FAIL.LOG);
        // Collections.EMPTY_MAP is immutable, so callers must not add to the fallback.
        return participants == null ? Collections.EMPTY_MAP : participants;
    }
}
