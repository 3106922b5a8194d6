/*
 * Receives notice when a load starts and when it finishes, with the item.
 */
package o;

public interface LoadStateListener {
    void onLoadFinished(getItemCount stateItem1);

    void onLoadStarted(getItemCount stateItem1);
}
