package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's DataType (no registry serves Google Fit): the step count types the app
 * names.
 */
public final class DataType {
	public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");
	public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType("com.google.step_count.cumulative");

	private final String name;

	private DataType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
