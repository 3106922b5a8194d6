package com.prirero.android.ui.inflaters.rowinfo;

public class SessionRowInfo extends BaseSessionRowInfo {

	private static final long serialVersionUID = -7715658411919219621L;
    public String startTime;
    public String endTime;
    public String speaker;
    public String room;
    public String category;
    /**
     * Here description is text, while Session2RowInfo holds it as a Boolean.
     */
    public String description;
    public String sessionCode;
    // the tag, the date and time as shown, the registration state ("true" shows the check), and
    // the colours of the session and of its track (the tag's background, text and border)
    public String tag;
    public String dateTime;
    public String registered;
    public String sessionColor;
    public String trackColor;
    public String trackTextColor;
    public String trackBorderColor;
}
