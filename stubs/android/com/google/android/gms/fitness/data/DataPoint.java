package com.google.android.gms.fitness.data;

import java.util.Map;

/**
 * Stand-in for Google Fit's DataPoint: values by field.
 */
public final class DataPoint {
	private final Map<Field, Value> values;

	public DataPoint(Map<Field, Value> values) {
		this.values = values;
	}

	public Value getValue(Field field) {
		return values.get(field);
	}
}
