/*
 * Turns one message's render values into a ConversationRowInfo: the result of the base's
 * preCalculateRow is filled field by field, most fields as the rendered string and two converted
 * to other types.
 */
package com.prirero.android.adapters.recyclerviews;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.prirero.android.utils.RenderValues;

import o.TemplateRowPreCalculator;

/**
 * A message of a conversation as a row: each field rendered from the conversation doc's template of
 * the same name with the message's values.
 */
public class ConversationRowInfoCalculator extends TemplateRowPreCalculator<ConversationRowInfo> {

    @Override
    protected ConversationRowInfo createInfoObject() {
        // Gives a new, empty row object on each call.
        return new ConversationRowInfo();
    }

    @Override
    public ConversationRowInfo preCalculateRow(RenderValues renderValues) {
        // The base's own filling runs first; the assignments below then set each field from its
        // template.
        ConversationRowInfo info = super.preCalculateRow(renderValues);
        info.id = renderString(renderValues, "id");
        info.conversationId = renderString(renderValues, "conversation_id");
        info.messageId = renderString(renderValues, "message_id");
        info.pid = renderString(renderValues, "pid");
        info.type = renderString(renderValues, "type");
        info.text = renderString(renderValues, "text");
        info.time = renderString(renderValues, "time");
        info.date = renderString(renderValues, "date");
        info.systemMessage = renderString(renderValues, "system_message");
        info.readStatus = renderString(renderValues, "read_status");
        // parseBoolean is true only for the text true in any letter case; yes, 1 or a null render
        // all give false.
        info.callActive = Boolean.parseBoolean(renderString(renderValues, "call_active"));
        // The rendered timestamp is read as a long, with 0 given as the fallback.
        info.timestamp = CouchTyper.asLong(renderString(renderValues, "timestamp"), 0L);
        info.title = renderString(renderValues, "title");
        info.subtitle = renderString(renderValues, "subtitle");
        info.badge = renderString(renderValues, "badge");
        info.img = renderString(renderValues, "img");
        info.placeHolder = renderString(renderValues, "placeholder");
        info.preview = renderString(renderValues, "preview");
        info.position = renderString(renderValues, "position");
        info.backgroundImage = renderString(renderValues, "background_image");
        return info;
    }
}
