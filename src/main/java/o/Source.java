/*
 * A push-style source: subscribers register an Observer, which receives Outcome values through
 * onResult.
 */
package o;

public interface Source<T> {
    public interface Observer<T> {
        void onResult(Outcome<T> outcome);
    }

    void subscribe(Observer<T> observer);
}
