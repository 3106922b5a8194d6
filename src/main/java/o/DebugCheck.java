package o;

/**
 * What an integrity check found when its counters disagree: the value it counted, the one it
 * expected, and the flag of the check that made it.
 */
public final class DebugCheck {
    public final int actual;
    public final int expected;
    public final int flag;

    public DebugCheck(int actual, int expected, int flag) {
        this.actual = actual;
        this.expected = expected;
        this.flag = flag;
    }
}
