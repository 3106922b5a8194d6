package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Fit's DataType (no registry serves Google Fit): the step count types the app
 * names.
 */
public final class DataType {
	public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");
	public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType("com.google.step_count.cumulative");
	public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta");
	public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");

	private final String name;

	private DataType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The step count types carry the steps field; other types carry none here. */
	public List<Field> getFields() {
		return name.startsWith("com.google.step_count") ? Collections.singletonList(Field.FIELD_STEPS) : Collections.emptyList();
	}
}
