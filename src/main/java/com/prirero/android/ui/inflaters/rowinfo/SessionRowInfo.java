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
}
