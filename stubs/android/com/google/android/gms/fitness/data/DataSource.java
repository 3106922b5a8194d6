package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's DataSource (no registry serves Google Fit): the data type, kind and
 * stream that a reading comes from. Only the members the app calls.
 */
public final class DataSource {
	private final DataType dataType;
	private final int type;
	private final String streamName;
	private final String appPackageName;

	private DataSource(DataType dataType, int type, String streamName, String appPackageName) {
		this.dataType = dataType;
		this.type = type;
		this.streamName = streamName;
		this.appPackageName = appPackageName;
	}

	public DataType getDataType() {
		return dataType;
	}

	public String getStreamName() {
		return streamName;
	}

	public static final class Builder {
		private DataType dataType;
		private int type;
		private String streamName = "";
		private String appPackageName;

		public Builder setDataType(DataType dataType) {
			this.dataType = dataType;
			return this;
		}

		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public Builder setStreamName(String streamName) {
			this.streamName = streamName;
			return this;
		}

		public Builder setAppPackageName(String appPackageName) {
			this.appPackageName = appPackageName;
			return this;
		}

		public DataSource build() {
			return new DataSource(dataType, type, streamName, appPackageName);
		}
	}
}
