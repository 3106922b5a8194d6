package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;

/**
 * Stand-in for Google Fit's DataReadResponse: this device has no recorded data, so each data set
 * is empty.
 */
public class DataReadResponse {
	public DataSet getDataSet(DataType dataType) {
		return new DataSet(Collections.emptyList());
	}
}
