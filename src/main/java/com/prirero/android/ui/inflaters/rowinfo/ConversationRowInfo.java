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
}
