package common;

/** A receiver that holds back its updates for a while: told when the wait is over. */
public interface UpdateDelayer {
    void onDelayFinished();
}
