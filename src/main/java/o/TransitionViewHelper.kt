/*
 * Splits a view's alpha into a saved base value and a transition factor, both kept in the view's
 * save_non_transition_alpha tag. It reaches the hidden View members setFrame and mViewFlags
 * through reflection, looked up lazily at most once and cached in the companion so every instance
 * shares them. It maps matrices between a view's coordinates and its ancestors' by recursing up
 * the parent chain. The companion also holds StudioScreen, which turns UI state into an ordered
 * list of actions, hands them with its callbacks to StudioScreenContent, and registers a lambda
 * that calls StudioScreen again.
 */
package o

import android.graphics.Matrix
import android.net.Uri
import android.view.View
import com.samsara.beyond23.R
import com.prirero.android.domain.model.livestream.LiveStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.jvm.internal.Intrinsics

/**
 * Every member is open, so a subclass can replace any single operation; the reflective handles
 * live in the companion, not in instances.
 */
open class TransitionViewHelper {

    /**
     * setFrameResolved is set after success and after NoSuchMethodException alike, so a missing
     * method is never looked up again and setFrameMethod stays null.
     */
    private fun resolveSetFrameMethod() {
        if (setFrameResolved) {
            return
        }
        try {
            // getDeclaredMethod matches exact parameter types, so the primitive int class is
            // needed; the boxed Integer class would not match.
            val intType = Int::class.javaPrimitiveType
            val declaredMethod = View::class.java.getDeclaredMethod("setFrame", intType, intType, intType, intType)
            setFrameMethod = declaredMethod
            declaredMethod.isAccessible = true
        } catch (ignored: NoSuchMethodException) {
            // Without the hidden method, setFrame() does nothing.
        }
        setFrameResolved = true
    }

    /**
     * Visibility 0 is View.VISIBLE; only a visible view loses its saved alpha, after which the
     * getter and setter below use the raw alpha.
     */
    open fun clearSavedAlpha(view: View) {
        if (view.visibility == 0) {
            view.setTag(R.id.save_non_transition_alpha, null)
        }
    }

    /**
     * Divides out the saved base, e.g. current alpha 0.4 over saved 0.8 gives a transition alpha
     * of 0.5.
     */
    open fun getTransitionAlpha(view: View): Float {
        val savedAlpha = view.getTag(R.id.save_non_transition_alpha) as Float?
        return if (savedAlpha != null) view.alpha / savedAlpha else view.alpha
    }

    /**
     * Stores alpha only when the tag is empty, so repeated calls keep the first value; the Float
     * casts in the getter and setter rely on this.
     */
    open fun saveAlpha(view: View) {
        if (view.getTag(R.id.save_non_transition_alpha) == null) {
            view.setTag(R.id.save_non_transition_alpha, view.alpha)
        }
    }

    /**
     * Does nothing when setFrame was not found; IllegalAccessException is swallowed, while an
     * exception thrown inside setFrame is rethrown as a RuntimeException carrying its original
     * cause.
     */
    open fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        resolveSetFrameMethod()
        val method = setFrameMethod
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom)
            } catch (ignored: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * The inverse of getTransitionAlpha: saved 0.8 and alpha 0.5 set the view's alpha to 0.4.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        val savedAlpha = view.getTag(R.id.save_non_transition_alpha) as Float?
        if (savedAlpha != null) {
            view.alpha = savedAlpha * alpha
        } else {
            view.alpha = alpha
        }
    }

    /**
     * Same once-only lookup as resolveSetFrameMethod, done inline; viewFlagsResolved is set
     * whether or not the field exists.
     */
    open fun setViewFlags(view: View, flags: Int) {
        if (!viewFlagsResolved) {
            try {
                val declaredField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = declaredField
                declaredField.isAccessible = true
            } catch (ignored: NoSuchFieldException) {
                // Without the hidden field, setViewFlags() does nothing.
            }
            viewFlagsResolved = true
        }
        val field = viewFlagsField
        if (field != null) {
            // -13 is the bitwise complement of 0xc; a current value of 0x0d with flags 0x4 gives
            // (0x0d and -13) or 0x4 = 0x05. Any bits of flags outside 0xc are ORed in as well.
            try {
                // Replaces only the visibility bits (0xc) of the view flags.
                field.setInt(view, (field.getInt(view) and -13) or flags)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    /**
     * Recurses to the outermost View ancestor first, then prepends each level's negated scroll,
     * its left/top and its own matrix. The result maps a point in this view's coordinates into the
     * space holding the top ancestor, then applies the incoming matrix. With identity matrices, a
     * view at (10, 20) in a parent scrolled 5 down maps its (0, 0) to (10, 15) in the parent.
     */
    open fun transformToLocal(view: View, matrix: Matrix) {
        val parent = view.parent
        if (parent is View) {
            val parentView = parent
            transformToLocal(parentView, matrix)
            matrix.preTranslate(-parentView.scrollX.toFloat(), -parentView.scrollY.toFloat())
        }
        matrix.preTranslate(view.left.toFloat(), view.top.toFloat())
        val viewMatrix = view.matrix
        // An identity matrix would leave the result unchanged, so the concat is skipped.
        if (viewMatrix.isIdentity) {
            return
        }
        matrix.preConcat(viewMatrix)
    }

    /**
     * The reverse of transformToLocal: post-multiplies undo each level's offsets outermost first,
     * and the view's own matrix is undone through its inverse. The incoming matrix is applied
     * before all of these.
     */
    open fun transformToGlobal(view: View, matrix: Matrix) {
        val parent = view.parent
        if (parent is View) {
            val parentView = parent
            transformToGlobal(parentView, matrix)
            matrix.postTranslate(parentView.scrollX.toFloat(), parentView.scrollY.toFloat())
        }
        matrix.postTranslate(-view.left.toFloat(), -view.top.toFloat())
        val viewMatrix = view.matrix
        if (viewMatrix.isIdentity) {
            return
        }
        val inverse = Matrix()
        // If the view's matrix cannot be inverted, its transform is left out of the result.
        if (viewMatrix.invert(inverse)) {
            matrix.postConcat(inverse)
        }
    }

    companion object {
        /**
         * Shared by all instances; each resolved flag records that a lookup was tried, not that it
         * found anything.
         */
        private var viewFlagsField: Field? = null
        private var setFrameMethod: Method? = null
        private var viewFlagsResolved: Boolean = false
        private var setFrameResolved: Boolean = false

        /**
         * Collects the present actions in the order primary, secondary, tertiary, publish and
         * extra, leaving out null ones. Publish is also left out once liveStreamState is
         * PUBLISHED. The list, the values taken from restartComposer and every callback go to
         * StudioScreenContent inside the nested content lambdas.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun StudioScreen(
            uiState: StudioScreenModel.UiState,
            items: List<StudioListItem>?,
            config: StudioConfig,
            contentState: `ScrollableStateKt$rememberScrollableState$1$1`,
            modifier: getAllowReturnTransitionOverlap,
            onBackClick: () -> Unit,
            onOptionToggled: (String, Boolean) -> Unit,
            onLinkClick: (String) -> Unit,
            onCopyClick: (String) -> Unit,
            onToggle: (Boolean) -> Unit,
            onStartClick: () -> Unit,
            onStopClick: () -> Unit,
            onLeaveClick: () -> Unit,
            onSettingsClick: () -> Unit,
            onOpenUri: (Uri) -> Unit,
            onShareClick: (String) -> Unit,
            onMessageClick: (String) -> Unit,
            onRetryClick: () -> Unit,
            composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
            changed: Int,
            changed1: Int
        ) {
            val restartComposer = composer.RemoteActionCompatParcelizer(-1733599989)
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StudioScreen (StudioScreen.kt:32)", "")
            }
            val actions: MutableList<StudioAction> = ArrayList()
            if (uiState.primaryAction != null) {
                actions.add(StudioAction.Primary(uiState.primaryAction))
            }
            if (uiState.secondaryAction != null) {
                actions.add(StudioAction.Secondary(uiState.secondaryAction))
            }
            if (uiState.tertiaryAction != null) {
                actions.add(StudioAction.Tertiary(uiState.tertiaryAction))
            }
            // Publish needs a non-null action and a stream that is not yet PUBLISHED.
            if (uiState.publishAction != null && uiState.liveStreamState != LiveStream.State.PUBLISHED) {
                actions.add(StudioAction.Publish(uiState.publishAction))
            }
            if (uiState.extraAction != null) {
                actions.add(StudioAction.Extra(uiState.extraAction))
            }
            val cancelHandle = getChangePayload.RemoteActionCompatParcelizer(restartComposer)
            val eventDelegate = restartComposer.RemoteActionCompatParcelizer(isViewComplete.read()) as delegateEventToChildren
            val resourceStopper = restartComposer.RemoteActionCompatParcelizer(toJson.IconCompatParcelizer()) as stopResource
            `TapGestureDetectorKt$NoPressGesture$1`.RemoteActionCompatParcelizer(
                `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`),
                modifier, null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                AudioAttributesImplApi26Parcelizer.read(restartComposer, 149334217,
                    { _: toViewSchemaType, innerComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, innerChanged: Int ->
                        if ((innerChanged and 0x51) == 16
                            && innerComposer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) {
                            innerComposer.PlaybackStateCompat()
                        } else {
                            val innerTracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.RemoteActionCompatParcelizer
                            if (innerTracer != null && innerTracer.AudioAttributesCompatParcelizer()) {
                                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous> (StudioScreen.kt:75)", "")
                            }
                            RepeatMode.write(
                                `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.`MediaBrowserCompat$CustomActionResultReceiver`),
                                null, false,
                                AudioAttributesImplApi26Parcelizer.read(innerComposer, 1582519071,
                                    StudioScreenContent(eventDelegate, contentState, changed, config, uiState, items,
                                        onBackClick, actions, cancelHandle, onToggle, onStartClick, onStopClick,
                                        onLeaveClick, onRetryClick, changed1, onOptionToggled, onLinkClick, onCopyClick,
                                        onOpenUri, onShareClick, onMessageClick, onSettingsClick, resourceStopper)
                                ) as (Any?, Any?, Any?) -> Unit,
                                innerComposer, 3078, 6)
                        }
                    }
                ) as (Any?, Any?, Any?) -> Unit,
                restartComposer, ((changed shr 9) and 0x70) or 6, 12582912, 131068)
            // When a scope is returned, the lambda it receives calls StudioScreen again with the
            // same arguments and the new composer, with the lowest bit of changed set.
            val updateScope = restartComposer.AudioAttributesImplBaseParcelizer()
            if (updateScope != null) {
                updateScope.IconCompatParcelizer { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                    StudioScreen(uiState, items, config, contentState, modifier, onBackClick, onOptionToggled,
                        onLinkClick, onCopyClick, onToggle, onStartClick, onStopClick, onLeaveClick, onSettingsClick,
                        onOpenUri, onShareClick, onMessageClick, onRetryClick, nextComposer, changed or 1, changed1)
                }
            }
        }
    }
}
