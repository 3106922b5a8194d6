package o;

/**
 * Attribute arrays for styled-attribute lookups. Each entry's position is its index in the
 * resulting TypedArray, so reordering shifts the indices.
 */
final class TransitionAttrs {
    // Styleable from base Transition class
    static final int[] TRANSITION_ATTRS = {
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startDelay,
            android.R.attr.matchOrder
    };

    // Styleable from ChangeBounds
    static final int[] RESIZE_CLIP_ATTRS = {
            android.R.attr.resizeClip
    };

    // Styleable from Visibility
    static final int[] TRANSITION_VISIBILITY_ATTRS = {
            android.R.attr.transitionVisibilityMode
    };

    // Style from Fade
    static final int[] FADING_MODE_ATTRS = {
            android.R.attr.fadingMode
    };

    // Style from Slide
    static final int[] SLIDE_EDGE_ATTRS = {
            android.R.attr.slideEdge
    };


    // Style from TransitionSet
    static final int[] TRANSITION_ORDERING_ATTRS = {
            android.R.attr.transitionOrdering
    };

}
