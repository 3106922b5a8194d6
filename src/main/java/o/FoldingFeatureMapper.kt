package o

import android.app.Activity
import android.graphics.Rect
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo

/**
 * Translates the [WindowLayoutInfo] reported by the window extensions into a [FoldingState].
 * Only [FoldingFeature]s with a known type and state, whose bounds span the window along one
 * axis, are kept as [DisplayFeatureItem]s.
 *
 * @see FoldingState
 * @see DisplayFeatureItem
 */
internal object FoldingFeatureMapper {
    @JvmStatic
    fun getFoldingState(
        activity: Activity,
        info: WindowLayoutInfo
    ): FoldingState {
        // Features that are not folds, or have an unrecognised type or state, become null and are
        // dropped, so the list can be empty.
        val features = info.displayFeatures.mapNotNull { displayFeature ->
            val item: DisplayFeatureItem? = when {
                // Check if this feature is a fold.
                displayFeature is FoldingFeature -> {
                    val type = when (displayFeature.type) {
                        FoldingFeature.TYPE_FOLD -> FoldFeature.Type.fold()
                        FoldingFeature.TYPE_HINGE -> FoldFeature.Type.hinge()
                        else -> return@mapNotNull null
                    }

                    val state = when (displayFeature.state) {
                        FoldingFeature.STATE_FLAT ->
                            DisplayFeatureItem.State.FLAT
                        FoldingFeature.STATE_HALF_OPENED ->
                            DisplayFeatureItem.State.HALF_OPENED
                        else -> return@mapNotNull null
                    }
                    // Drop features whose bounds don't fit the window
                    if (hasValidBounds(activity, Bounds(displayFeature.bounds))) {
                        FoldFeature(Bounds(displayFeature.bounds), type, state)
                    } else {
                        null
                    }
                }
                else -> null
            }

            item
        }
        return FoldingState(features)
    }

    private fun hasValidBounds(
        activity: Activity,
        featureBounds: Bounds
    ): Boolean {
        // Get screen sizes
        val metrics = WindowMetricsProvider.windowMetrics(activity)
        // Copied into a Rect to use its width() and height().
        val screenBounds = Rect(
            metrics.bounds.left,
            metrics.bounds.top,
            metrics.bounds.right,
            metrics.bounds.bottom
        )

        // Counts as empty only when both sides are zero, so a zero-height line stays eligible.
        val isEmpty = featureBounds.bottom - featureBounds.top == 0 &&
                featureBounds.right - featureBounds.left == 0
        // The feature has to span the full width or the full height of the window, but not both
        val matches = (featureBounds.right - featureBounds.left == screenBounds.width() ||
                featureBounds.bottom - featureBounds.top == screenBounds.height()) &&
                (featureBounds.right - featureBounds.left >= screenBounds.width() ||
                        featureBounds.bottom - featureBounds.top >= screenBounds.height()) &&
                (featureBounds.right - featureBounds.left != screenBounds.width() ||
                        featureBounds.bottom - featureBounds.top != screenBounds.height())
        // In a 1080x2200 window, a 1080x0 feature passes, a 1080x2200 one fails by spanning both
        // axes, and a 500x0 one fails.
        return !isEmpty && matches
    }
}
