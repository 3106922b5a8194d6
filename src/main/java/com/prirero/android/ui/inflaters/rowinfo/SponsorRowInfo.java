package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {

	public String sponsorName;
	/**
	 * level and order are ints, so absent values stay zero.
	 */
	public int level;
	public int order;
}
