/*
 * A full-size CoordinatorLayout that hosts one PropertyInspector at a time inside the sheet view
 * inspectorView. showInspector stores the inspector, optionally inserts a transparent touch view
 * beneath, sizes it through updateInsets, puts it in the sheet, notifies listeners and shows the
 * sheet. hideInspector only asks the sheet to hide. The callback's onHide notifies listeners and
 * then calls removeInspector, which clears the stored inspector and drops extra children. Bottom
 * spacing combines the window inset from fitSystemWindows with the extra inset from setBottomInset
 * and is recomputed whenever either changes.
 */
package o

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pspdfkit.internal.ce
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.mg
import com.pspdfkit.internal.qb
import com.pspdfkit.internal.qq
import com.pspdfkit.internal.ve
import com.pspdfkit.internal.views.inspector.bottomsheet.a
import com.pspdfkit.ui.inspector.PropertyInspector

open class PropertyInspectorHostLayout : CoordinatorLayout, PropertyInspectorHost {

    /**
     * The inspector now shown, or null; compared by identity in showInspector and
     * isInspectorShown.
     */
    internal var inspector: PropertyInspector? = null

    /**
     * Set from ce.a in showInspector and has d called on it in removeInspector.
     */
    private var inspectorToken: ce.d? = null

    internal lateinit var inspectorView: a<PropertyInspector>

    /**
     * Iterated to tell listeners when an inspector is prepared, displayed or removed.
     */
    val listeners = ve<PropertyInspectorHost.Listener>()

    /**
     * Extra inset from setBottomInset, added to windowBottomInset.
     */
    private var bottomInset = 0

    private var windowBottomInset = 0

    private var drawUnderBottomInset = false

    /**
     * Returns early with no inspector, so inset changes before a show only update the fields and
     * take effect at the next showInspector.
     */
    private fun updateInsets() {
        val propertyInspector = this.inspector ?: return

        this.inspectorView.setBottomInset(windowBottomInset + bottomInset)

        // Adjust the inspector layout to account for both bottom insets.
        val fullInset = windowBottomInset + bottomInset
        // Re-layout happens only when the total changes; for example, a window inset of 48 plus a
        // bottom inset of 100 stores 148.
        if (propertyInspector.AudioAttributesCompatParcelizer != fullInset) {
            propertyInspector.AudioAttributesCompatParcelizer = fullInset
            propertyInspector.requestLayout()
        }

        // When drawing under the inset, the padding is 0. Otherwise the window inset is padded
        // only if the navigation bar is visible and at least that tall. A 126 inset with a 126 bar
        // pads 126; a bar hidden by SYSTEM_UI_FLAG_HIDE_NAVIGATION counts as height 0, giving 0
        // for any positive inset.
        val inspectorBottomInset = if (!drawUnderBottomInset) {
            // Pad by the window bottom inset only when the visible navigation bar is at least as tall.
            val activity = qq.a(this)
            val systemVis = activity.window.decorView.systemUiVisibility
            val navbarHeight =
                if (systemVis and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) mg.a(activity) else 0
            if (navbarHeight >= windowBottomInset) windowBottomInset else 0
        } else {
            0
        }
        // Only the bottom padding changes; the other sides keep their values.
        setPadding(paddingLeft, paddingTop, paddingRight, inspectorBottomInset)
    }

    private fun removeInspector() {
        inspectorToken?.d()
        ce.f(this)
        // Strips the transparent touch view added by showInspector, leaving the sheet as the only
        // child.
        if (childCount > 1 || getChildAt(0) !== inspectorView) {
            removeAllViews()
            // Always keep the inspector view as the only child of this view.
            addView(inspectorView)
        }
        // Clears the cancel listener so the released inspector no longer calls back into this
        // host.
        this.inspector?.let {
            it.write()
            it.setCancelListener(null)
            this.inspector = null
        }
    }

    private fun setup(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Reads the elevation attribute, falling back to a dimension from resources when it is
        // unset.
        val styledAttributes: TypedArray = context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.elevation),
            defStyleAttr, 0
        )
        val fallbackElevation =
            context.resources.getDimensionPixelOffset(2131165760)
        val elevation = styledAttributes.getDimensionPixelOffset(0, fallbackElevation)
        styledAttributes.recycle()
        ViewInsetsHelper.setElevation(this, elevation.toFloat())

        this.inspectorView = a<PropertyInspector>(getContext())
        this.inspectorView.setCallback(object : a.a_2 {

            // Listeners are told before removeInspector nulls the field, so they still receive the
            // closing inspector.
            override fun onHide(bottomSheet: a<*>) {
                inspector?.let {
                    for (listener in listeners) {
                        listener.onRemovePropertyInspector(it)
                    }
                    it.write()

                    // The value from qb.a in onShow goes to qb.b here and is then reset, so the
                    // next onShow passes null to qb.a.
                    if (inspectorState != null) {
                        qb.b(
                            getContext(),
                            inspectorState
                        )
                        inspectorState = null
                    }
                }
                removeInspector()
                ce.f(this@PropertyInspectorHostLayout)
            }

            override fun onShow(bottomSheet: a<*>) {
                inspector?.let {

                    for (listener in listeners) {
                        listener.onDisplayPropertyInspector(it)
                    }
                    inspectorState = qb.a(getContext(), inspectorState)
                }
                inspector?.requestFocus()
            }

            // Field of the callback object, carrying the qb.a result from onShow to onHide.
            private var inspectorState: com.pspdfkit.internal.ui.a.b? = null

        })
        // Starts hidden as the first child; it becomes visible only through showInspector.
        this.inspectorView.visibility = GONE
        addView(this.inspectorView)
    }

    /**
     * Every constructor calls setup after the superclass constructor, so the lateinit
     * inspectorView is set before any other method runs.
     */
    constructor(context: Context) : super(context) {
        setup(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        setup(context, attrs, defStyleAttr)
    }

    final override fun addListener(listener: PropertyInspectorHost.Listener) {
        listeners.a(listener)
    }

    final override fun isInspectorShown(inspector: PropertyInspector): Boolean {
        ik.a(inspector, "inspector")
        // Identity comparison: an equal but different inspector counts as not shown.
        return this.inspector === inspector
    }

    final override fun showInspector(inspector: PropertyInspector, animated: Boolean): Boolean {
        // Showing the same instance again changes nothing and returns false.
        if (this.inspector != null && this.inspector === inspector) {
            // Inspector is already shown.
            return false
        }

        if (this.inspector != null) {
            // Another inspector is already shown, hide it.
            ce.e(this)
            // A replaced inspector's sheet is hidden without animation before the new one is
            // stored.
            this.inspectorView.a(false)
        }

        // Must be set before updateInsets, which does nothing while inspector is null.
        this.inspector = inspector

        // Listen to the cancel event.
        inspector.setCancelListener(CancelListener(this))

        // Place a transparent view with its own touch listener below the inspector.
        if (inspector.write) {
            // Added only when the inspector's write flag is true. It goes in at index 0 at full
            // size, below the sheet, so touches outside it reach TouchListener. It makes no click
            // sound.
            val modalView = View(context)
            modalView.setOnTouchListener(TouchListener(this))
            modalView.setBackgroundColor(Color.TRANSPARENT)
            modalView.isSoundEffectsEnabled = false
            addView(modalView, 0, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        // Update any paddings and set inspector's height correctly.
        updateInsets()
        inspectorView.setContentView(inspector)

        inspectorToken = ce.a(this, InspectorTransitionCallback(this, inspector))

        // Trigger callbacks.
        for (listener in listeners) {
            listener.onPreparePropertyInspector(inspector)
        }

        // Animates only when asked and inspectorToken.b() is false; the token was assigned just
        // above, so the !! cannot fail.
        inspectorView.b(animated && !inspectorToken!!.b())
        return true
    }

    final override fun hideInspector(animated: Boolean): Boolean {
        // Returns false with nothing shown; this.inspector is not cleared here but in
        // removeInspector, called from onHide and onDetachedFromWindow.
        if (this.inspector == null) {
            return false
        }
        ce.e(this)
        this.inspectorView.a(animated)
        return true
    }

    override fun fitSystemWindows(insets: Rect): Boolean {
        val layoutParams = this.layoutParams
        // Left, top and right insets become margins; the bottom inset is kept separately for
        // updateInsets.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.leftMargin = insets.left
            layoutParams.topMargin = insets.top
            layoutParams.rightMargin = insets.right
            setLayoutParams(layoutParams)
        }

        windowBottomInset = insets.bottom
        updateInsets()

        // Let all other children get the original insets without modifications.
        return false
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching clears the inspector without the listener calls made in onHide.
        removeInspector()
    }

    override fun setBottomInset(inset: Int) {
        // An unchanged value skips the recalculation.
        if (this.bottomInset == inset) {
            return
        }
        this.bottomInset = inset
        updateInsets()
    }

    override fun setDrawUnderBottomInset(draw: Boolean) {
        // An unchanged flag skips the recalculation.
        if (drawUnderBottomInset == draw) {
            return
        }

        drawUnderBottomInset = draw
        updateInsets()
    }

    // Fitting system windows stays disabled; the insets are handled in fitSystemWindows.
    override fun setFitsSystemWindows(fitSystemWindows: Boolean) {
        // Passes false whatever argument is given.
        super.setFitsSystemWindows(false)
    }

}
