/*
 * A text field with an image button beside it, inflated from the action_edit_text layout. A tap on
 * the button goes to whatever listener is set at that moment. A ButtonTintWatcher made with this
 * view sees every text change. Contrast colours are applied only when a caller passes a helper to
 * applyColors.
 */
package common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.samsara.beyond23.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import o.ButtonTintWatcher
import o.ServiceLocator

class ActionEditText : FrameLayout {
    lateinit var editText: EditText
    internal val helper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    internal lateinit var button: ImageView
    private var listener: Listener? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(
        context,
        attrs,
        0,
    )

    @Suppress("TOO_MANY_LINES_IN_LAMBDA")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        @Suppress("MagicNumber")
        inflate(context, R.layout.action_edit_text, this)

        // Both lookups throw at construction if the layout lacks these ids, so the lateinit fields
        // are always set afterwards.
        editText = findViewById<EditText>(R.id.edit_text)!!
        button = findViewById<ImageView>(R.id.button)!!

        button.setOnClickListener {
            // The listener is read at tap time, so it can be set or replaced after construction;
            // with none set, a tap does nothing.
            listener?.onClick()
        }

        editText.addTextChangedListener(ButtonTintWatcher(this))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Applies contrast mode colours to the background and the text. Does nothing while the
     * default appearance is active.
     * @param contrastModeHelper [ContrastModeHelper] instance where color values are obtained from.
     */
    fun applyColors(contrastModeHelper: ContrastModeHelper) {
        // The layout's own colours stay in the default appearance; rootCL is only looked up after
        // this check.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        val rootLayout = findViewById<View>(R.id.rootCL)!!
        // Throws if the layout has no rootCL, and fails if that view has no background drawable.
        rootLayout.background.setTint(
            contrastModeHelper.getColor(
                ContrastModeColor.Background2,
            ),
        )

        editText.setTextColor(
            contrastModeHelper.getColor(
                ContrastModeColor.Foreground1,
            ),
        )
    }

    fun setButtonEnabled(enabled: Boolean) {
        // GONE also frees the button's space in the row, and clicks are switched off along with
        // it.
        button.visibility = if (enabled) View.VISIBLE else View.GONE

        button.isClickable = enabled
    }

    fun setHint(hint: String?) {
        editText.hint = hint
    }

    fun setText(text: String?) {
        editText.setText(text)
    }

    fun setEditTextContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    fun setButtonContentDescription(contentDescription: String) {
        button.contentDescription = contentDescription
    }

    interface Listener {
        fun onClick()
    }
}
