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
    // the title over the whole row (in place of the hours), the tag with its colours, the
    // registration state, and whether the end is hidden (null: as the theme says)
    public String fullLineTitle;
    public String tag;
    public String registered;
    public String tagColor;
    public String tagFontColor;
    public Boolean endDateHidden;
}
