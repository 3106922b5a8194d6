package o

import androidx.profileinstaller.ProfileInstallerInitializer
import java.util.concurrent.CancellationException

/**
 * Animate the release of the stretch effect back to its target value and then mark the stretch as
 * inactive. A cancelled animation ends the release quietly.
 *
 * @param[spec] The animation spec to be used. When the animated value's flag is set, a spring spec
 * is used instead: [spec] itself if it is one, otherwise the default spring spec.
 */
suspend fun ProfileInstallerInitializer.write.animateStretchRelease(spec: AnimationSpec<OverscrollValue>) {
    val adjustedSpec = if (IconCompatParcelizer.canAnimate.value) {
        // Use the spec if it is a spring spec, otherwise fall back to the default spring spec.
        (spec as? SpringSpec ?: defaultSpringSpec())
    } else {
        spec
    }

    try {
        IconCompatParcelizer.animateTo(
            targetValue = OverscrollValue.from(RemoteActionCompatParcelizer),
            animationSpec = adjustedSpec
        )
    } catch (_: CancellationException) {
        // Cancellation ends the release here, leaving the stretch active because setActive(false)
        // is skipped.
        return
    }
    try {
        // Reached only after the animation completes; a cancellation thrown while deactivating is
        // swallowed, so it never propagates.
        read.setActive(false)
    } catch (_: CancellationException) {
    }
}
