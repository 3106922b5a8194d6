package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Fit's Bucket: the data sets aggregated over one time slice.
 */
public final class Bucket {
	private final List<DataSet> dataSets;

	public Bucket(List<DataSet> dataSets) {
		this.dataSets = dataSets;
	}

	public List<DataSet> getDataSets() {
		return Collections.unmodifiableList(dataSets);
	}
}
