/*
 * Every builder argument is ignored here; Google Fit's request keeps the types, buckets and time
 * range.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's DataReadRequest: a data type read over a time range.
 */
public final class DataReadRequest {
	private DataReadRequest() {
	}

	public static final class Builder {
		public Builder read(DataType dataType) {
			return this;
		}

		public Builder aggregate(DataSource dataSource, DataType outputType) {
			return this;
		}

		public Builder bucketByTime(int duration, TimeUnit timeUnit) {
			return this;
		}

		public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
			return this;
		}

		public DataReadRequest build() {
			return new DataReadRequest();
		}
	}
}
