package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Fit's history client: this device records no fitness history, so every read
 * answers with empty data sets.
 */
public class HistoryClient {
	public Task<DataReadResponse> readData(DataReadRequest request) {
		return Tasks.forResult(new DataReadResponse());
	}
}
