/*
 * Cancels every work id carrying the tag, each with its dependents, between the call before try
 * and the step in finally; SchedulerDispatcher.schedule follows only when the boolean constructor
 * argument is true.
 */
package o;

import androidx.work.impl.WorkDatabase;

final class CancelWorkRunnableByTag extends CancelWorkRunnable {
    final WorkManagerHolder manager;
    final String tag;
    /**
     * From the third constructor argument; false skips the scheduling call after cancelling.
     */
    final boolean pruneWork;

    CancelWorkRunnableByTag(WorkManagerHolder workManager, String str, boolean z) {
        this.manager = workManager;
        this.tag = str;
        this.pruneWork = z;
    }

    @Override
    final void execute() {
        WorkDatabase workDatabase = this.manager.workDatabase;
        workDatabase.AudioAttributesCompatParcelizer();
        try {
            // Each id gets its own chain walk, so a dependent shared by two tagged works is
            // visited twice.
            for (String workId : workDatabase.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver().getIdsForTag(this.tag)) {
                cancelWorkChain(this.manager, workId);
            }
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
        if (this.pruneWork) {
            WorkManagerHolder workManager = this.manager;
            SchedulerDispatcher.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers);
        }
    }
}
