/*
 * Adapter that builds an AnchorViewHolder for each row and, on binding, shows that holder's
 * indicator only when the target is an AnchorTarget.Anchor. Its nested Companion class also holds
 * a mutable settings holder and a request-controller factory that builds an AppRequestController
 * from the Glide instance, lifecycle, tree node and optional context it receives.
 */
package o

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class NdkCrashLog private constructor(@Suppress("UNUSED_PARAMETER") retry: (() -> Unit)?) : HorizontalAnchorAdapter() {

    constructor() : this(null)

    /**
     * The target is ignored here, so every row gets the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, anchorTarget: AnchorTarget): RecyclerView.ViewHolder =
        AnchorViewHolder(parent)

    class Companion {

        var runnable: Runnable? = null

        class Settings {
            var bufferSize = 0
            var channelCount = 0
            var height = 0
            var encoding = 0
            var itemReceiver: IntArray? = null
            var limit = 0
            var mediaDescription = false
            var offset = 0
            var remoteAction = false
            var sampleRate = 0
            var width = 0
        }

        class Factory : RequestRetriever.Factory {
            override fun build(
                glide: Glide,
                listener: RequestLifecycle,
                target: RequestTreeNode,
                themedContext: Context?
            ): RequestController {
                return AppRequestController(glide, listener, target, themedContext)
            }
        }
    }

    /**
     * The cast assumes the holder came from onCreateViewHolder above; a holder of any other type
     * would throw ClassCastException. Any target other than Anchor hides the indicator.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, anchorTarget: AnchorTarget) {
        ViewVisibility.setVisible(
            (holder as AnchorViewHolder).indicator as View,
            anchorTarget is AnchorTarget.Anchor
        )
    }
}
