/*
 * Cancels one work id and its dependents between the call before try and the step in finally, then
 * calls SchedulerDispatcher.schedule.
 */
package o;

import androidx.room.RoomDatabase;

import java.util.UUID;

public final class CancelWorkRunnableById extends CancelWorkRunnable {
    final WorkManagerHolder menu;
    final UUID id;

    public CancelWorkRunnableById(WorkManagerHolder workManager, UUID uuid) {
        this.menu = workManager;
        this.id = uuid;
    }

    @Override
    final void execute() {
        RoomDatabase workDatabase = this.menu.workDatabase;
        workDatabase.AudioAttributesCompatParcelizer();
        try {
            cancelWorkChain(this.menu, this.id.toString());
            // Skipped when cancelWorkChain throws; the finally step still runs and the exception
            // reaches run, which records the failure.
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
        // Reached only when no exception escaped the try block.
        SchedulerDispatcher.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers);
    }
}
