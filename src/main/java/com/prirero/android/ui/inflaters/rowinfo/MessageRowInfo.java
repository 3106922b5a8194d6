package com.prirero.android.ui.inflaters.rowinfo;

/**
 * A message row: base row fields plus subject, sender and body.
 */
public class MessageRowInfo extends BaseRowInfo {

    public String subject;
    public String status;

    public int type;

    public String sender;

    public String senderId;
    public String body;
    public String senderName;

    // the time shown on the row, and the label beside it with its colours
    public String time;
    public String label;
    public int labelBgColor;
    public int labelTextColor;

    // the message's level, the level's colour and the text colour
    public String level;
    public int levelColor;
    public int textColor;

    // "read" once the message was read; anything else shows the unread orb
    public String readState;

}
