package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Google Fit's entry point (no registry serves Google Fit). Only the members the app
 * calls.
 */
public final class Fitness {
	private Fitness() {
	}

	public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
		return new RecordingClient();
	}

	public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
		return new HistoryClient();
	}
}
