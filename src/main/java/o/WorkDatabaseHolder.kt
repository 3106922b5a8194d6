/*
 * Composables that place a clap view in a padded box and tie its background work to a lifecycle.
 * ClappingBox picks a bottom padding from the clap state flags and passes the lifecycle owner on
 * to ClappingComposeView. That composable creates a ClapSession through view interop and keeps it
 * in a local variable so a lifecycle observer can reach it. On resume, the observer starts
 * fetching, a sync loop, and either a subscription or a listener, chosen by the session flag. On
 * stop, it undoes that work and launches a send, and disposing the effect removes the observer.
 */
package o

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.work.impl.WorkDatabase
import kotlinx.coroutines.launch

class WorkDatabaseHolder(
    @JvmField val database: WorkDatabase
) {

    companion object {

        /**
         * Pads the box at its end and bottom. The bottom padding depends on which clap state flag is set.
         */
        @JvmStatic
        @Composable
        fun ClappingBox(
            modifier: Layout2 = Layout2.Default,
            clapState: ClapState,
            liveStreamId: String,
            isLivestream: Boolean,
        ) {
            // isLarge is checked first, so if both flags are set the 72 padding wins; if neither
            // is set the padding is 12.
            val box: Float = when {
                clapState.isLarge.read() -> DensityUnits.read(72f)
                clapState.isMedium.read() -> DensityUnits.read(52f)
                else -> DensityUnits.read(12f)
            }
            // The end padding is fixed at 8, and only the bottom padding follows the clap state.
            val buttonPadding: Layout2 = DpOffsetHelper.read(
                modifier = modifier,
                buttonWidth = DensityUnits.read(8f),
                boxHeight = box,
            )
            Layout2Box(modifier = buttonPadding) {
                ClappingComposeView(
                    modifier = Layout2.Default.align(BoxAlignment.clapViewAlignment),
                    liveStreamId = liveStreamId,
                    isLivestream = isLivestream,
                    lifecycleOwner = LocalLifecycleOwnerParam.current,
                )
            }
        }

        /**
         * Hosts the clap view and ties its resume and stop work to the given lifecycle owner.
         */
        @JvmStatic
        @Composable
        fun ClappingComposeView(
            modifier: Layout2,
            liveStreamId: String,
            isLivestream: Boolean,
            lifecycleOwner: LifecycleOwnerParam? = null,
        ) {
            // Set by the view factory and read by the lifecycle observer.
            var clapView: ClapSession? = null
            val size = SizeModifiers.resize(
                SizeModifiers.write(modifier, DensityUnits.read(120f)),
                DensityUnits.read(200f)
            )
            // The factory copies the stream id and flag into the new view and records it in
            // clapView; onUpdate runs DisableClipChildren so the view can draw past its parent's
            // bounds.
            ViewInterop.hostView(
                factory = { androidContext ->
                    val attributes = ClapSession(context = androidContext)
                    attributes.text = liveStreamId
                    attributes.flag = isLivestream
                    clapView = attributes
                    attributes
                },
                modifier = size,
                onUpdate = DisableClipChildren,
            )
            if (lifecycleOwner != null) {
                // The effect is keyed on lifecycleOwner, and the returned LongTaskReadObserver
                // removes this observer when the effect is disposed or the owner changes.
                EffectRunner.disposable(lifecycleOwner) {
                    val observer = LifecycleEventCallback { owner, event ->
                        when (event) {
                            Lifecycle.Event.ON_RESUME -> {
                                // If the factory has not run yet, there is no view, so the event
                                // is ignored.
                                val readResult = clapView ?: return@LifecycleEventCallback
                                // An earlier subscription is dropped first so that a repeated
                                // resume does not leave the old one registered beside a new one.
                                if (readResult.subscription != null) {
                                    ClapRegistry.signals().unsubscribe(readResult.subscription ?: throw IllegalStateException())
                                }
                                val liveStreamId: String? = readResult.text
                                if (liveStreamId != null) {
                                    // When flag is false, resume fetches claps, starts the sync
                                    // loop and subscribes; when flag is true, it starts the sync
                                    // loop and adds a listener instead.
                                    if (!readResult.flag) {
                                        ClapRegistry.CoroutineScopeimpl.launch(block = FetchClapsLambda(readResult, null))
                                    }
                                    // The job is kept so that ON_STOP can cancel the sync loop.
                                    readResult.job = ClapRegistry.CoroutineScopeimpl.launch(block = SyncLoopLambda(readResult, null))
                                    if (!readResult.flag) {
                                        // For a stream id "abc" this gives the key
                                        // "cv_interactions_abc" and the path
                                        // "liveStream/abc/interactions".
                                        val interactionsKey = String.format("cv_interactions_%s", liveStreamId)
                                        val interactionsPath = String.format("liveStream/%s/interactions", liveStreamId)
                                        readResult.subscription = ClapSession.Subscription(
                                            readResult,
                                            interactionsKey,
                                            interactionsPath
                                        )
                                        ClapRegistry.signals().subscribe(readResult.subscription ?: throw IllegalStateException())
                                    }
                                    if (readResult.flag) {
                                        readResult.listener = ClapListener(readResult)
                                        ListenerRegistry.instance().set.add(readResult.listener ?: throw IllegalStateException())
                                    }
                                } else {
                                    // With no stream id, nothing is started and only a log line is
                                    // written.
                                    LogUtil.write("No live stream id set")
                                }
                            }
                            Lifecycle.Event.ON_STOP -> {
                                val readResult = clapView ?: return@LifecycleEventCallback
                                if (readResult.subscription != null) {
                                    ClapRegistry.signals().unsubscribe(readResult.subscription ?: throw IllegalStateException(""))
                                }
                                if (readResult.listener != null) {
                                    ListenerRegistry.instance().set.remove(readResult.listener ?: throw IllegalStateException(""))
                                }
                                // The job and handler are cleared so the next resume starts from
                                // an empty state.
                                readResult.job?.cancel()
                                readResult.job = null
                                readResult.handler?.removeCallbacksAndMessages(null)
                                readResult.handler = null
                                // The send runs in the registry scope after teardown, so
                                // cancelling the job above does not stop it.
                                ClapRegistry.CoroutineScopeimpl.launch(block = SendClapsLambda(readResult, null))
                            }
                            else -> {}
                        }
                    }
                    lifecycleOwner.lifecycle.addObserver(observer)
                    LongTaskReadObserver(lifecycleOwner = lifecycleOwner, observer = observer)
                }
            }
        }
    }
}
