/*
 * A footer adapter for a paged list. It shows a row only while a load is in progress, and that row
 * is a full-width frame with a centered progress bar built in code.
 */
package common

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** The row under a paged list while its next page loads: a progress bar. */
class LoadStateFooter : LoadStateAdapter<LoadStateFooter.ViewHolder>() {

    class ViewHolder(val layout: FrameLayout) : RecyclerView.ViewHolder(layout)

    /**
     * Error and NotLoading states both remove the row.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = loadState is LoadState.Loading

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val layout = FrameLayout(parent.context)
        // RecyclerView.LayoutParams with MATCH_PARENT width makes the row span the list.
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return ViewHolder(layout)
    }

    /**
     * The row looks the same in every state it shows, so binding has nothing to set.
     */
    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {}
}
