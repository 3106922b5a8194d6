package com.prirero.android.ui.inflaters.rowinfo;

public class Session2RowInfo extends BaseSessionRowInfo {

	private static final long serialVersionUID = -1204500760091969706L;

	public String startTime;
    public String endTime;
    public String speaker;
    public String room;
    public String category;
    public String track;
    /**
     * Unlike SessionRowInfo, description here is a Boolean, so it may be null.
     */
    public Boolean description;
    public String sessionCode;
}
