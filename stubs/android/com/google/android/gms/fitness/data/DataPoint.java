package com.google.android.gms.fitness.data;

import java.util.Map;

/**
 * Stand-in for Google Fit's DataPoint: values by field, from the data source that recorded them.
 */
public final class DataPoint {
	private final DataSource originalDataSource;
	private final Map<Field, Value> values;

	public DataPoint(DataSource originalDataSource, Map<Field, Value> values) {
		this.originalDataSource = originalDataSource;
		this.values = values;
	}

	public DataSource getOriginalDataSource() {
		return originalDataSource;
	}

	public DataType getDataType() {
		return originalDataSource.getDataType();
	}

	public Value getValue(Field field) {
		return values.get(field);
	}
}
