package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Fit's FitnessOptions (no registry serves Google Fit): the data types an app
 * asks to read, as a sign-in extension. Only the members the app calls.
 */
public final class FitnessOptions implements GoogleSignInOptionsExtension {
	public static final int ACCESS_READ = 0;

	private final List<DataType> dataTypes;

	private FitnessOptions(List<DataType> dataTypes) {
		this.dataTypes = dataTypes;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public int getExtensionType() {
		return FITNESS;
	}

	@Override
	public Bundle toBundle() {
		return new Bundle();
	}

	@Override
	public List<Scope> getImpliedScopes() {
		return Collections.emptyList();
	}

	public static final class Builder {
		private final List<DataType> dataTypes = new ArrayList<>();

		public Builder addDataType(DataType dataType) {
			return addDataType(dataType, ACCESS_READ);
		}

		public Builder addDataType(DataType dataType, int access) {
			dataTypes.add(dataType);
			return this;
		}

		public FitnessOptions build() {
			return new FitnessOptions(dataTypes);
		}
	}
}
