/*
 * Creates a RecyclerView row for a loading state: it inflates the layout into the parent without
 * attaching it and exposes the row's progress bar.
 */
package shared

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

class LoadingStateViewHolder(parent : ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_loading_state, parent, false)
) {
    /**
     * Bound once at construction from the inflated itemView.
     */
    val progressBar: ProgressBar = RowLoadingStateBinding.bind(itemView).progressBar
}
