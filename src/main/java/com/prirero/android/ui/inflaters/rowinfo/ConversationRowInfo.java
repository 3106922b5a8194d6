package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Extends RowInfo directly, so it declares its own display fields instead of inheriting
 * BaseRowInfo's.
 */
public class ConversationRowInfo extends RowInfo {

    private static final long serialVersionUID = -5615889567293919111L;

    public String conversationId;
    public String title;
    public String subtitle;
    public String badge;
    public String img;
    public String placeHolder;
    public boolean pinned;
    public boolean unread;
    public long timestamp;
    public String preview;
    public String position;
    public String backgroundImage;

    // A message of the conversation: its ids, its sender's pid, its kind ("callstart", "callstop",
    // "calljoin", "callpart" for calls) and what it shows: the text, the time, or, for a
    // notification row, a date or a system message.
    public String id;
    public String messageId;
    public String pid;
    public String type;
    public String text;
    public String time;
    public String date;
    public String systemMessage;
    // "unread", "in_progress" while it is being marked read, or "read"
    public String readStatus;
    // for a call's start: whether the call still runs
    public boolean callActive;
    // true while the message is on its way
    public boolean sending;

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }
}
