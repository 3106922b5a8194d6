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

    // the time shown on the row, and the label beside it (the message's level) with its colours
    public String time;
    public String label;
    public int labelBgColor;
    public int labelTextColor;

    // "read" once the message was read; anything else shows the unread orb
    public String readState;

}
