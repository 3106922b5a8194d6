/*
 * Shows participants as rows built from (id, name) pairs. Each row shows the name, loads a photo
 * whose URL comes from a reflective lookup, and shows initials when that load fails. Tapping a row
 * starts a coroutine in the view model's scope. If the row's id equals the current event's pid,
 * that participant is selected; otherwise a request is sent to them. Stable ids come from the
 * participant id, so the RecyclerView can keep rows across list updates.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.samsara.beyond23.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import kotlinx.coroutines.launch
import app.ClassLookup
import app.ParticipantsViewModel

class PaxListAdapter(
    private val presenter: ParticipantsViewModel,
) : ListAdapter<Pair<String, String>, PaxListAdapter.PaxViewHolder>(PaxDiffCallback()) {

    init {
        setHasStableIds(true)
    }

    inner class PaxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: RowVideoCallPaxBinding = RowVideoCallPaxBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaxViewHolder =
        PaxViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_video_call_pax, parent, false)
        )

    /**
     * Equal participant ids always give the same item id, which stable ids rely on.
     */
    override fun getItemId(position: Int): Long = getItem(position).first.hashCode().toLong()

    override fun onBindViewHolder(holder: PaxViewHolder, position: Int) {
        val (pid, name) = getItem(position)

        // The listener captures this row's pid and name, so binding the holder again replaces it
        // with the new row's values.
        holder.binding.root.setOnClickListener { view ->
            when (pid) {
                presenter.eventApi.prireRoEvent.pid -> presenter.viewModelScope.launch {
                    selectPaxEvent(presenter, pid)
                }
                else -> presenter.viewModelScope.launch {
                    sendPaxRequest(pid, presenter, name, view)
                }
            }
        }
        // The initials view is shown before the photo load starts; its text is set only in the
        // failure callback.
        holder.binding.paxNameImg.makeVisible()
        val nodeUrl = presenter.eventApi.prireRoEvent.nodeUrl
        val eid = presenter.eventApi.prireRoEvent.eid
        // The photo URL builder is resolved and invoked reflectively; where the lookup answers null
        // there is no photo URL, and the load fails over to the row without a photo
        val paxImg = try {
            (ClassLookup.find(
                ViewConfiguration.getTapTimeout() shr 16,
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 32
            ) as Class<*>?)
                ?.getMethod(
                    "IconCompatParcelizer",
                    String::class.java, String::class.java, String::class.java, String::class.java
                )
                ?.invoke(null, nodeUrl, eid, "$pid-photo", "photo") as String?
        } catch (e: Throwable) {
            // Reflective invoke wraps errors thrown by the target, so the cause is rethrown to
            // surface the builder's own exception rather than the wrapper.
            throw e.cause ?: e
        }
        ImageLoader.load(paxImg, holder.binding.paxImg, callback = object : ImageLoader.ImageLoadCallback() {
            override fun onLoadingFailed(e: Exception?) {
                super.onLoadingFailed(e)
                holder.binding.paxNameImg.makeVisible()
                holder.binding.paxNameImg.text = name.toInitials()
            }
        })
        holder.binding.paxName.text = name
    }

    class PaxDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        /**
         * Items match only when both the id and the name are equal, so a renamed participant
         * counts as a new item rather than a changed one, and the contents check is then always
         * true for matched items.
         */
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean = oldItem.first == newItem.first && oldItem.second == newItem.second

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean = oldItem.first == newItem.first && oldItem.second == newItem.second
    }
}
