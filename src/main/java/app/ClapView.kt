/*
 * Shows a clap button that counts taps, plays a floating clap icon for each rise in the shown
 * count, and syncs claps with a reaction log. Taps add to pendingClaps and raise displayedCount
 * through updateDisplayedCount, which animates only the difference; signals and player metadata
 * push absolute totals through the same method. Twenty taps in a burst disable the button until a
 * Handler enables it again 60000 ms after that burst began. scheduleClapsSync posts pending claps
 * every ten seconds and fetchClaps loads the count; both do nothing until reactionId is set.
 */
package app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.google.android.material.button.MaterialButton
import com.samsara.beyond23.R
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClapView : FrameLayout {

    /**
     * Size in pixels of each floating clap icon, 30 dp at system density, e.g. 60 px at density 2.
     */
    private val itemSize = (30 * Resources.getSystem().displayMetrics.density).toInt()
    private val button: MaterialButton
    /**
     * Non-null while a burst's reset is scheduled, so only the first tap of a burst posts the
     * reset.
     */
    var resetHandler: Handler? = null
    /**
     * Count the view currently shows; updateDisplayedCount only ever raises it, while fetchClaps
     * may set it to any value.
     */
    private val displayedCount: AtomicInteger = AtomicInteger(0)
    /**
     * Clap animator sets running now, capped at ANIMATION_THROTTLING when spawning icons.
     */
    private val activeAnimations: AtomicInteger = AtomicInteger(0)
    /**
     * Taps left in the current burst; reaching zero disables the button.
     */
    private val throttleRemaining: AtomicInteger = AtomicInteger(THROTTLING)
    /**
     * Taps not yet posted; sendClaps takes and zeroes them.
     */
    private val pendingClaps: AtomicInteger = AtomicInteger(0)
    var isActive = false
    var syncJob: Job? = null
    var signalListener: Signals.SignalReceiver? = null
    var reactionId: String? = null
    var metadataWriter: NdkNetworkInfoDataWriter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Button side of 48 dp, e.g. 96 px at density 2.
        val size = (48 * Resources.getSystem().displayMetrics.density).toInt()
        button = LayoutInflater.from(context)
            .inflate(2131624428, null, false) as MaterialButton
        // A generated id keeps the button distinct from the clap icon views added later.
        button.id = ViewIdGenerator.generateId()
        val params = LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)
        button.layoutParams = params
        // The enabled state comes first and the empty set matches every other state, so a button
        // disabled by throttling takes the second color.
        val navColors = arrayOf(intArrayOf(android.R.attr.state_enabled), IntArray(0))
        val navColorList = intArrayOf(
            ColorResolver.resolveColor(context, 2131099807),
            ColorResolver.resolveColor(context, 2131099808)
        )
        button.backgroundTintList = ColorStateList(navColors, navColorList)
        addView(button)
        button.setOnClickListener {
            // If Looper.myLooper() is null, resetHandler stays null and the next tap tries to
            // schedule again.
            if (resetHandler == null) {
                // Lifts the throttling a minute after the first clap of a burst.
                resetHandler = Looper.myLooper()?.let { looper ->
                    Handler(looper).apply {
                        postDelayed({
                            resetHandler = null
                            throttleRemaining.set(THROTTLING)
                            button.isEnabled = true
                        }, THROTTLING_RESET_DELAY)
                    }
                }
            }
            pendingClaps.incrementAndGet()
            // Adding one to the shown count plays exactly one clap animation.
            updateDisplayedCount(displayedCount.get() + 1)
            // With THROTTLING 20, the twentieth tap of a burst brings this to zero.
            if (throttleRemaining.decrementAndGet() == 0) {
                button.isEnabled = false
                Toast.makeText(context, AppServices.stringProvider().getString("reactions.throttling.claps"), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    private fun updateDisplayedCount(newValue: Int) {
        // Equal or lower values are ignored, so a stale total never lowers the count. The
        // animation runs before the set because animateClaps reads the old count to place its
        // icons.
        if (newValue > displayedCount.get()) {
            animateClaps(newValue - displayedCount.get())
            displayedCount.set(newValue)
        }
    }

    private fun animateClaps(increase: Int) {
        // A hidden view still takes the new count but spawns no icons.
        if (visibility != View.VISIBLE) return
        // Icons cycle through three columns from right to left; counter is raised before use, so
        // it takes the values 1, 2, 3.
        var counter = displayedCount.get() % 3
        for (i in 0 until increase) {
            // Skipped icons keep their index, so later icons keep their 300 ms time slots.
            if (activeAnimations.get() >= ANIMATION_THROTTLING) continue
            val v: ImageView = ImageView(context)
            v.id = ViewIdGenerator.generateId()
            addView(v)
            v.setImageResource(R.drawable.ic_clap)
            v.layoutParams = LayoutParams(itemSize, itemSize)
            // Width of one of three columns. With measuredWidth 300, rightMargin 0 and itemSize
            // 60, counter 1, 2, 3 gives x = 230, 130, 30.
            val buttonSize = measuredWidth / 3
            val rightMargin = (button.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
            counter++
            v.x = (measuredWidth - rightMargin - buttonSize * counter + itemSize / 2).toFloat()
            // Places the icon just above the button, raised by the button's bottom margin.
            v.y = (button.y - itemSize - ((button.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0))
            // Starting at zero scale hides the icon until the grow step runs.
            v.scaleX = 0f
            v.scaleY = 0f
            val growAnimation = AnimatorSet().apply {
                playTogether(
                    ClapAnimations.scaleX(v, 0f, 1.25f),
                    ClapAnimations.scaleY(v, 0f, 1.25f)
                )
                duration = 250
            }
            val shrinkAnimation = AnimatorSet().apply {
                playTogether(
                    ClapAnimations.scaleX(v, 1.25f, 1f),
                    ClapAnimations.scaleY(v, 1.25f, 1f)
                )
                duration = 50
            }
            val fadeAnimation = AnimatorSet().apply {
                playTogether(
                    ClapAnimations.scaleX(v, 1f, 0f),
                    ClapAnimations.scaleY(v, 1f, 0f),
                    ClapAnimations.translateY(v, v.y, 0f),
                    ClapAnimations.fade(v, 1f, 0f)
                )
                duration = 1200
            }
            // Grow for 250 ms, settle for 50 ms, then shrink, move and fade for 1200 ms; icon i
            // waits i × 300 ms, so three claps start at 0, 300 and 600 ms.
            AnimatorSet().apply {
                playSequentially(growAnimation, shrinkAnimation, fadeAnimation)
                startDelay = i * 300L
                addListener(ClapAnimatorListener(this@ClapView, v))
                start()
            }
            // Wraps the column back so the next icon starts again at the right.
            counter %= 3
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The button is a child view, so its visibility is set to match the view's.
        button.visibility = visibility
    }

    /**
     * The private constructor leaves both fields null; the public one sets both.
     */
    class ClapPayload private constructor() {
        var first: String? = null
        var second: String? = null

        constructor(first: String, second: String) : this() {
            this.first = first
            this.second = second
        }
    }

    class ClapSignalListener(private val clapView: ClapView, channel: String, type: String) :
        Signals.SignalReceiver(channel, type) {

        /**
         * Each received signal map goes to handleSignal after the base class handles it.
         */
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            handleSignal(clapView, signal)
        }
    }

    /**
     * Only onMetaData acts; the other player callbacks do nothing.
     */
    class ClapsMetadataListener(private val clapView: ClapView) : NdkNetworkInfoDataWriter {

        override fun onRenderedFirstFrame() {}

        override fun onMutedStateChanged(muted: Boolean) {}

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onMetaData(metadata: Map<String, Any>?) {
            applyMetadata(clapView, metadata)
        }

        override fun onSubtitlesTracksInfoChanged(tracksInfo: List<*>?) {}

        override fun sendStatistics(
            clientSideAdId: String?,
            posId: String?,
            clientSidePosId: String?,
            currentPosition: String?,
            status: String?,
            error: String?,
            bitrate: Int,
            resolution: Int,
            timestamp: Long,
            url: String?
        ) {
        }
    }

    /**
     * Keeps activeAnimations in step with running sets and removes each icon view once its set
     * ends.
     */
    private class ClapAnimatorListener(
        private val clapView: ClapView,
        private val imageView: ImageView
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            clapView.activeAnimations.incrementAndGet()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            imageView.visibility = View.GONE
            clapView.removeView(imageView)
            clapView.activeAnimations.decrementAndGet()
        }
    }

    companion object {
        private const val THROTTLING = 20
        private const val THROTTLING_RESET_DELAY = 60000L
        private const val ANIMATION_THROTTLING = 18

        /**
         * Runs on AppServices.scope; conversion errors are logged and a null result is skipped. A
         * missing claps value becomes 0, which updateDisplayedCount ignores.
         */
        fun handleSignal(clapView: ClapView, signal: Map<String, Any>?) {
            Logger.logDebug("handle signal: $signal")
            AppServices.scope.launch {
                try {
                    val mapper = ObjectMapperFactory.getMapper()
                    val interaction = mapper.convertValue(signal, InteractionTypeReference())
                    if (interaction != null) {
                        clapView.updateDisplayedCount(interaction.reactions?.claps ?: 0)
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }

        fun applyMetadata(clapView: ClapView, metadata: Map<String, Any>?) {
            try {
                // Expects metadata shaped as claps → totalCount. A totalCount that is not an Int
                // fails the cast and is ignored.
                val clapsMetaData = (metadata?.get("claps") as? Map<String, Any>)
                val totalCount = clapsMetaData?.get("totalCount") as? Int
                if (totalCount != null) {
                    clapView.updateDisplayedCount(totalCount)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }

        suspend fun fetchClaps(clapView: ClapView) {
            // Without a reactionId nothing is requested.
            val reactionId = clapView.reactionId ?: return
            val deps = AppServices.dependencies()
            val reactionsResult = withContext(deps.ioDispatcher) {
                GetLiveStreamReactionLogRequest(deps, reactionId).invoke()
            }
            // Only a Success sets the count, directly and without animation; other results are
            // ignored.
            if (reactionsResult is NetworkResult.Success) {
                try {
                    clapView.displayedCount.set(reactionsResult.data.claps)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }

        suspend fun sendClaps(clapView: ClapView) {
            val reactionId = clapView.reactionId
            if (reactionId == null) return
            // Returning here skips a request when there is nothing to send.
            if (clapView.pendingClaps.get() == 0) return
            val deps = AppServices.dependencies()
            // getAndSet reads and zeroes in one step, so taps made during the post stay pending
            // for the next run.
            val claps = clapView.pendingClaps.getAndSet(0)
            withContext(deps.ioDispatcher) {
                PostClapsLambda(deps, reactionId, claps)()
            }
        }

        // Sends the pending claps after ten seconds and schedules the next run.
        fun scheduleClapsSync(clapView: ClapView) {
            // Each run launches and stores its successor, so syncJob always holds the newest job
            // waiting in its delay.
            clapView.syncJob = AppServices.scope.launch {
                delay(10000L)
                sendClaps(clapView)
                scheduleClapsSync(clapView)
            }
        }
    }
}
