/*
 * Task completion callback: when a Google Play services Task finishes, whether it succeeds, fails
 * or is cancelled, it passes its stored Intent to IntentTaskService.finishTask.
 */
package o;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class IntentCompletionListener implements OnCompleteListener {
	private final IntentTaskService receiver;
	private final Intent intent;

	IntentCompletionListener(IntentTaskService receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void onComplete(Task task) {
		this.receiver.finishTask(this.intent);
	}
}
