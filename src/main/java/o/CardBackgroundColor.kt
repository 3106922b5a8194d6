/*
 * Drives a list of animations from frame callbacks. Content keeps a frame loop alive while any
 * animation is unfinished or a refresh was requested. Each frame goes through FrameCallbackAdapter
 * to onFrame, which measures time from the first frame seen and feeds it to every unfinished
 * Animated. stop sets refreshRequested, and the next animated frame clears it.
 */
package o

class CardBackgroundColor {
    @JvmField
    val animations = MutableVector(arrayOfNulls<Animated<*, *>>(16))

    @JvmField
    val refreshRequested = SnapshotStates.mutableStateOf(false, null)

    /**
     * Value of the first frame received in this animation
     */
    private var lastTimestamp = Long.MIN_VALUE

    /**
     * Starts true, so the first composition launches the frame loop. onFrame sets it false once
     * every animation is finished, including when animations is empty.
     */
    private val isRunning = SnapshotStates.mutableStateOf(true, null)

    fun Content(composer: Composer, changed: Int) {
        val restartComposer = composer.startRestartGroup(2102343854)
        if (isRunning.get() || refreshRequested.get()) {
            // Requests frames for as long as the effect stays active.
            Effects.launchedEffect(
                this,
                {
                    while (true) {
                        AnimationFrames.withFrameNanos(FrameCallbackAdapter(this@CardBackgroundColor))
                    }
                },
                restartComposer,
                8
            )
        }
        restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
            Content(nextComposer, changed or 1)
        }
    }

    inner class Animated<T, V : AnimationVector>(
        @JvmField var initialValue: T,
        @JvmField var targetValue: T,
        @JvmField val converter: VectorConverter<T, V>,
        @JvmField var spec: AnimationSpec<T>
    ) : State<T> {
        /**
         * Play time captured on the first frame after startOnNextFrame was set, so each animation
         * measures from its own start. For example, if it is flagged at 500, a later frame at 516
         * gives it play time 16.
         */
        @JvmField
        internal var callTimePlayTime = 0L

        @JvmField
        var startOnNextFrame = false

        @JvmField
        var isFinished = false

        @JvmField
        internal val valueState = SnapshotStates.mutableStateOf(initialValue, null)

        @JvmField
        var animation = TargetAnimation(spec, converter, initialValue, targetValue)

        internal fun onPlayTimeChanged(playTime: Long) {
            refreshRequested.set(false)
            if (startOnNextFrame) {
                startOnNextFrame = false
                callTimePlayTime = playTime
            }
            val newPlayTime = playTime - callTimePlayTime
            valueState.set(animation.valueAt(newPlayTime))
            // Finished once elapsed play time reaches the duration; from then on onFrame no longer
            // calls onPlayTimeChanged for it.
            isFinished = newPlayTime >= (animation as Animation).durationNanos()
        }

        override fun get(): T = valueState.get()
    }

    companion object {
        @JvmField
        val CAPACITY = 8

        @JvmStatic
        fun onFrame(frameCallback: CardBackgroundColor, value: Long) {
            if (frameCallback.lastTimestamp == Long.MIN_VALUE) {
                frameCallback.lastTimestamp = value
            }
            val lastTimestamp = frameCallback.lastTimestamp
            val animations = frameCallback.animations
            val size = animations.size
            var isAllAnimationsFinished = true
            if (size > 0) {
                val content = animations.content
                for (index in 0 until size) {
                    val animated = content[index] as Animated<*, *>
                    if (!animated.isFinished) {
                        // Passes the time since the first frame: if the first frame is at 1000, a
                        // frame at 17000 passes 16000.
                        animated.onPlayTimeChanged(value - lastTimestamp)
                    }
                    // Checked again after the update, so an animation that reaches its duration on
                    // this frame counts as finished at once.
                    if (!animated.isFinished) {
                        isAllAnimationsFinished = false
                    }
                }
            }

            // Keep running while any animation is unfinished.
            frameCallback.isRunning.set(!isAllAnimationsFinished)
        }

        @JvmStatic
        fun stop(frameCallback: CardBackgroundColor, interactionSourceProvider: Boolean) {
            frameCallback.refreshRequested.set(true)
        }
    }
}
