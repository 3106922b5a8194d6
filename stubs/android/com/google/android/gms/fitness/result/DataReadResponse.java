package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Fit's DataReadResponse: this device has no recorded data, so each data set
 * is empty.
 */
public class DataReadResponse {
	public List<Bucket> getBuckets() {
		return Collections.emptyList();
	}

	public List<DataSet> getDataSets() {
		return Collections.emptyList();
	}

	public DataSet getDataSet(DataType dataType) {
		return new DataSet(Collections.emptyList());
	}
}
