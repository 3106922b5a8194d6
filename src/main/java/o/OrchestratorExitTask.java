/*
 * Runnable that tells the owner's current orchestrator, if one is set, to leave active mode; the
 * field is read when the task runs, not when it is built.
 */
package o;

public final class OrchestratorExitTask implements TaskRunnable {
    private OrchestratorOwner operation;

    public OrchestratorExitTask(OrchestratorOwner operation) {
        this.operation = operation;
    }

    @Override
    public final void run() {
        ActiveModeOrchestrator orchestrator = this.operation.orchestrator;
        if (orchestrator != null) {
            orchestrator.exitActiveMode();
        }
    }
}
