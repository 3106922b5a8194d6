/*
 * Base for runnables that cancel stored work: run calls the subclass's execute and records in
 * result either SUCCESS or a Failure holding whatever was thrown. The static cancelWorkChain,
 * shared by subclasses, marks a work and all its dependents cancelled, then tells the processor
 * and each scheduler.
 */
package o;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class CancelWorkRunnable implements Runnable {
    /**
     * Read by callers to learn the outcome once run has finished.
     */
    public final OperationResult result = new OperationResult();

    @Override
    public void run() {
        try {
            execute();
            this.result.setState(OperationStatus.SUCCESS);
        } catch (Throwable th) {
            this.result.setState(new OperationStatus.Outcome.Failure(th));
        }
    }

    // Cancels the work and, breadth-first, every work that depends on it.
    static void cancelWorkChain(WorkManagerHolder workManager, String str) {
        WorkDatabase workDatabase = workManager.workDatabase;
        WorkSpecAccess workSpecDao = workDatabase.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();
        DependencyAccess dependencyDao = workDatabase.MediaDescriptionCompat();
        LinkedList linkedList = new LinkedList();
        linkedList.add(str);
        while (!linkedList.isEmpty()) {
            String str2 = (String) linkedList.remove();
            WorkInfo.State state = workSpecDao.getState(str2);
            // Finished works keep their SUCCEEDED or FAILED state, but their dependents are still
            // queued either way.
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                workSpecDao.setState(WorkInfo.State.CANCELLED, str2);
            }
            linkedList.addAll(dependencyDao.getDependentIds(str2));
        }
        // Only the starting id goes to the processor and the schedulers, not its dependents.
        workManager.processor.cancelWork(str);
        Iterator<WorkScheduler> it = workManager.schedulers.iterator();
        while (it.hasNext()) {
            it.next().cancel(str);
        }
    }

    abstract void execute();
}
