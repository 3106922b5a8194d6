/*
 * Callback that receives a RecycledViewHolder whose recycling has failed.
 */
package o;

public interface ViewRecycleFailureListener {
	void onFailedToRecycle(RecycledViewHolder holder);
}
