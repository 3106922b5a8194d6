/*
 * Callbacks for drawing a RecyclerView child at an x/y offset and for reporting a selected view.
 */
package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchDrawCallback {
    void onChildDraw(RecyclerView recyclerView, View view, float offsetX, float offsetY, boolean isActive);

    void onSelected(View view);
}
