package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's Value: an integer reading.
 */
public final class Value {
	private final int value;

	public Value(int value) {
		this.value = value;
	}

	public int asInt() {
		return value;
	}
}
