package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {

	public String sponsorName;
	/**
	 * level and order are ints, so absent values stay zero.
	 */
	public int level;
	public int order;
	// the label beside the name (the sponsor's level) and its colours
	public String labelText;
	public int labelBackgroundColor;
	public int labelTextColor;
}
