package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Adds the session id and flag shared by both session row kinds.
 */
public class BaseSessionRowInfo extends BaseRowInfo {

	private static final long serialVersionUID = -2293825547664004228L;
	
	public String sessionId;
	public boolean flagged;
	// the key that pages of sessions are fetched after, and whether a master row shows its tracks
	public String paginationKey;
	public boolean expanded;
}
