package o;

public interface DecodeJob$RunReason {
    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    void accept(String value);
}
