package com.prirero.android.ui.inflaters.rowinfo;

/**
 * A message row: base row fields plus subject, sender and body.
 */
public class MessageRowInfo extends BaseRowInfo {

    public String subject;
    public int status;

    public int type;

    public String sender;

    public String senderId;
    public String body;

}
