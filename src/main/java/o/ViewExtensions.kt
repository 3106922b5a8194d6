package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.DeviceUtils
import com.prirero.android.PrireRoActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

private val DEFAULT_SIZE = DeviceUtils.dpToPx(48f)

/**
 * Registers [action] as the window insets listener of the view, passing the view's initial paddings,
 * and requests the insets to be applied.
 */
inline fun View.applyPaddingInsets(crossinline action: View.(insets: WindowInsetsCompat, padding: InitialPadding) -> Unit) {
    // Paddings are captured once, before any insets arrive, so each callback gets the original
    // values rather than ones already adjusted by an earlier pass.
    val paddings = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.action(insets, paddings)
        // Insets are returned unconsumed, so child views still receive them.
        insets
    }
    // A detached view cannot apply insets yet, so the request is repeated on attach.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(ReapplyInsetsOnAttach())
    }
}

/**
 * copyOf(2) keeps the first two values and pads with 0f, so animateY(5f) runs from 5 to 0 and any
 * extra values are dropped.
 */
fun View.animateY(vararg values: Float): ValueAnimator =
    ValueAnimator.ofFloat(*values.copyOf(2)).apply { addUpdateListener { y = it.animatedValue as Float;requestLayout() } }

fun View.animateScaleX(vararg values: Float): ValueAnimator =
    ValueAnimator.ofFloat(*values.copyOf(2)).apply { addUpdateListener { scaleX = it.animatedValue as Float;requestLayout() } }

fun View.animateScaleY(vararg values: Float): ValueAnimator =
    ValueAnimator.ofFloat(*values.copyOf(2)).apply { addUpdateListener { scaleY = it.animatedValue as Float;requestLayout() } }

fun View.animateAlpha(vararg values: Float): ValueAnimator =
    ValueAnimator.ofFloat(*values.copyOf(2)).apply { addUpdateListener { alpha = it.animatedValue as Float;requestLayout() } }


fun View.makeVisible() { visibility = View.VISIBLE }
fun View.makeInvisible() { visibility = View.INVISIBLE }
fun View.makeGone() { visibility = View.GONE }
fun View.fadeOutAndGone() {
    // Only a visible view fades. Otherwise it is hidden at once.
    if (visibility == View.VISIBLE) {
        animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                // Alpha is restored so a later makeVisible shows the view opaque.
                alpha = 1f
            }
        })
    } else {
        visibility = View.GONE
    }
}

inline fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        makeVisible()
    } else {
        makeGone()
    }
}

inline fun View.setVisibleOrInvisible(visible: Boolean) {
    if (visible) {
        makeVisible()
    } else {
        makeInvisible()
    }
}

/**
 * Sets a debounced click listener on this view. [intervalMs] specifies the debounce interval.
 */
fun View.setClickListener(
    intervalMs: Long = 500,
    action: () -> Unit
) {
    setOnClickListener(DebouncedClickListener(intervalMs, action))
}

fun EditText.watchText(
    onChanged: (text: String) -> Unit
) : TextWatcher {
    return watchText(500L, onChanged)
}

/**
 * Listen text changes of view with it [TextWatcher]
 * @param interval Specify debounce interval
 */
@Deprecated("use `textChanges` instead")
fun EditText.watchText(
    interval: Long,
    onChanged: (text: String) -> Unit
): TextWatcher {
    val watcher = object : TextWatcher {

        private var lastTime = 0L
        private val report = Runnable { if (isAttachedToWindow) onChanged(text.toString()) }

        override fun afterTextChanged(s: Editable?) {
            // lastTime is updated on every change: an edit after a pause longer than interval is
            // reported at once, and the text of edits that follow sooner once the typing pauses.
            // With a 500 ms interval and edits at 0, 300 and 600 ms, the edit at 0 ms is reported,
            // then the text of the one at 600 ms at 1100 ms.
            removeCallbacks(report)
            if (SystemClock.elapsedRealtime() - lastTime > interval) {
                onChanged(s.toString())
            } else {
                postDelayed(report, interval)
            }
            lastTime = SystemClock.elapsedRealtime()

        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }
    }
    addTextChangedListener(watcher)
    return watcher
}

fun EditText.textChanges(): Flow<CharSequence> =
    callbackFlow<CharSequence> {
        val watcher = ChannelTextWatcher(this)
        addTextChangedListener(watcher)
        // Removes the watcher when the collector cancels, so the field does not keep a closed
        // channel alive.
        awaitClose { this@textChanges.removeTextChangedListener(watcher) }
    }.onStart { emit(this@textChanges.text) }

/**
 * Sets this view as child of the [newParent].
 */
fun View.reparent(newParent: ViewGroup) {
    // With no current parent, nothing is removed and the view is only added. With the same parent,
    // nothing changes.
    parent.let { oldParent ->
        if (newParent != oldParent) {
            (oldParent as? ViewGroup)?.removeView(this)
            newParent.addView(this)
        }
    }
}

/** Unwraps this [Context] until the first [PrireRoActivity] is found. */
fun Context.findActivity(): PrireRoActivity? {
    var currentContext = this
    while (true) {
        if (currentContext is PrireRoActivity) {
            return currentContext
        }
        // A context that is not a ContextWrapper ends the search with null.
        currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
    }
}

val View.activity: PrireRoActivity?
    get() = context?.findActivity()

fun defaultSize(): Float = DEFAULT_SIZE
