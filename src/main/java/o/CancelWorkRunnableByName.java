/*
 * Cancels every work id the name maps to, each with its dependents, between the call before try
 * and the step in finally, then calls SchedulerDispatcher.schedule.
 */
package o;

import androidx.work.impl.WorkDatabase;

public final class CancelWorkRunnableByName extends CancelWorkRunnable {
    final WorkManagerHolder menu;
    final String name;

    public CancelWorkRunnableByName(WorkManagerHolder workManager, String str) {
        this.menu = workManager;
        this.name = str;
    }

    @Override
    final void execute() {
        WorkDatabase workDatabase = this.menu.workDatabase;
        workDatabase.AudioAttributesCompatParcelizer();
        try {
            // An empty id list cancels nothing, yet the finally step and the scheduling call still
            // run.
            for (String workId : workDatabase.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver().getIdsForName(this.name)) {
                cancelWorkChain(this.menu, workId);
            }
            // Not reached if any chain throws, so the scheduling after finally is skipped too and
            // run records the failure.
            workDatabase.AudioAttributesImplBaseParcelizer.read().MediaBrowserCompat$ItemReceiver();
        } finally {
            // Ends the transaction, through the closer when there is one.
            RefCountingCloser closer = workDatabase.AudioAttributesCompatParcelizer;
            if (closer == null) {
                workDatabase.read();
            } else {
                closer.execute(new EndTransactionTask(workDatabase));
            }
        }
        WorkManagerHolder workManager = this.menu;
        SchedulerDispatcher.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers);
    }
}
