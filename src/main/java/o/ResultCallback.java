/*
 * Single-method callback that receives one result of type S.
 */
package o;

public interface ResultCallback<S> {
    void onResult(S result);
}
