package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Fit's recording client: a subscription is accepted at once; this device
 * records nothing for it.
 */
public class RecordingClient {
	public Task<Void> subscribe(DataType dataType) {
		return Tasks.forResult(null);
	}
}
