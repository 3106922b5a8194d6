/*
 * Maps integer job-kind codes to their constants, and any code that matches none resolves to
 * UNKNOWN.
 */
package com.prirero.android.services.job;

public enum JobKindType {
	NOTIFICATION (1),
	UNKNOWN(-1);

	public int code;

	JobKindType (int code) {
		this.code = code;
	}

	public static JobKindType fromCode(int code) {
		for (JobKindType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
