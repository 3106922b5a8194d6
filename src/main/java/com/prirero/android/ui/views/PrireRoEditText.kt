/*
 * A compound input view that inflates a layout holding an AutoCompleteTextView, an icon, a
 * divider, a container and a progress bar. It reads its XML attributes once in init and applies
 * them to those children. Each setter updates both its cached field and the child view. A
 * TextWatcher compares the field's text with the last value given through XML or setText and
 * reports only the transitions between unchanged and modified through TextStateListener. The mode
 * attribute only decides whether the container starts visible.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.samsara.beyond23.R

class PrireRoEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    val container: LinearLayout
    private val progressBar: ProgressBar

    /**
     * The reference value for change tracking; null compares as an empty string.
     */
    private var currentText: String? = null
    private var hintText: String? = null
    private var iconRes: Int = 0
    /**
     * Hex literals above Int.MAX_VALUE are Long in Kotlin, so toInt() turns these ARGB values into
     * Int colours.
     */
    private var textColor: Int = 0xDE000000.toInt()
    private var hintColor: Int = 0xFF9B9B9B.toInt()
    private var iconColor: Int = 0xFF4A4A4A.toInt()
    private var dividerColor: Int = 0xFFE6E6E6.toInt()
    /**
     * No XML attribute sets this colour; only setProgressBarColor changes it.
     */
    private var progressBarColor: Int = 0xFFFB4F15.toInt()
    private var maxLines: Int = 1
    private var focusable: Boolean = true
    private var imeOptions: Int = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
    private var inputType = InputType.TYPE_CLASS_TEXT
    private var mode: Mode = Mode.EDIT_TEXT
    private var textStateListener: TextStateListener? = null
    private var textState: TextState = TextState.UNCHANGED

    init {
        // Inflating with this view as the parent attaches the children, which lets the lookups
        // below find them.
        FrameLayout.inflate(context, R.layout.view_prirero_edit_text, this)

        // The !! makes construction fail at once if the layout lacks any of these ids.
        editText = findViewById<AutoCompleteTextView>(R.id.edit_text)!!
        icon = findViewById<ImageView>(R.id.icon)!!
        divider = findViewById<View>(R.id.divider)!!
        container = findViewById<LinearLayout>(R.id.container)!!
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!

        // The finally block recycles the TypedArray even if reading an attribute throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.PrireRoEditText, 0, 0).apply {
            try {
                currentText = getString(R.styleable.PrireRoEditText_text)
                hintText = getString(R.styleable.PrireRoEditText_hint)
                iconRes = getResourceId(R.styleable.PrireRoEditText_icon, 0)
                textColor = getColor(R.styleable.PrireRoEditText_textColor, 0xDE000000.toInt())
                hintColor = getColor(R.styleable.PrireRoEditText_hintColor, 0xFF9B9B9B.toInt())
                iconColor = getColor(R.styleable.PrireRoEditText_iconColor, 0xFF4A4A4A.toInt())
                dividerColor = getColor(R.styleable.PrireRoEditText_dividerColor, 0xFFE6E6E6.toInt())
                maxLines = getInt(R.styleable.PrireRoEditText_maxLines, 1)
                focusable = getBoolean(R.styleable.PrireRoEditText_focusable, true)
                imeOptions = getInt(R.styleable.PrireRoEditText_imeOptions, EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE)
                inputType = getInt(R.styleable.PrireRoEditText_inputType, InputType.TYPE_CLASS_TEXT)
                // An integer that matches no Mode leaves mode at EDIT_TEXT, while 2 selects
                // PICKER.
                if (hasValue(R.styleable.PrireRoEditText_mode)) {
                    val modeInt = getInt(R.styleable.PrireRoEditText_mode, 0)
                    for (m in Mode.values()) {
                        if (modeInt == m.value) {
                            mode = m
                            break
                        }
                    }
                }
            } finally {
                recycle()
            }
        }

        // The watcher is attached only further down, so this initial text never fires onModified.
        editText.setText(currentText)
        editText.setHint(hintText)
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        editText.maxLines = maxLines
        editText.isFocusableInTouchMode = focusable
        editText.imeOptions = imeOptions
        editText.inputType = inputType
        // A resource id of 0 means no icon, and the icon is then removed from the layout.
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }
        divider.setBackgroundColor(dividerColor)

        // Notifies the listener when the text diverges from or returns to the last value set
        editText.addTextChangedListener(object : TextWatcher {
            // For example, with a reference of "abc", typing "d" moves the state to MODIFIED and
            // fires onModified once, further typing fires nothing, and deleting back to "abc"
            // fires onUnmodified.
            override fun afterTextChanged(s: Editable) {
                when (textState) {
                    TextState.UNCHANGED -> if (s.toString() != currentText.orEmpty()) {
                        textState = TextState.MODIFIED
                        textStateListener?.onModified()
                    }
                    TextState.MODIFIED -> if (s.toString() == currentText.orEmpty()) {
                        textState = TextState.UNCHANGED
                        textStateListener?.onUnmodified()
                    }
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        })

        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)

        // Only PICKER is acted on here, so SUGGESTIONS behaves like EDIT_TEXT.
        if (mode == Mode.PICKER) {
            container.visibility = View.VISIBLE
        }
    }

    fun setText(text: String?) {
        // The reference is updated before the text is set, so the watcher sees no divergence; the
        // state is then reset and onUnmodified is sent whatever the previous state was.
        currentText = text
        editText.setText(currentText)
        textState = TextState.UNCHANGED
        textStateListener?.onUnmodified()
    }

    fun setHint(hint: String?) {
        hintText = hint
        editText.setHint(hintText)
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        editText.maxLines = maxLines
    }

    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }
    }

    fun setTextColor(color: Int) {
        textColor = color
        editText.setTextColor(color)
    }

    fun setHintColor(color: Int) {
        hintColor = color
        editText.setHintTextColor(color)
    }

    fun setIconColor(color: Int) {
        iconColor = color
        // The cached colour is also reapplied whenever setIconRes shows a new icon.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        divider.setBackgroundColor(color)
    }

    fun setProgressBarColor(color: Int) {
        progressBarColor = color
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    fun setTextStateListener(textStateListener: TextStateListener) {
        this.textStateListener = textStateListener
    }

    fun setDropDownAnchor(id: Int) {
        editText.setDropDownAnchor(id)
    }

    fun setAdapter(adapter: ArrayAdapter<*>) {
        editText.setAdapter(adapter)
    }

    /**
     * Number of typed characters the AutoCompleteTextView needs before it shows suggestions.
     */
    fun setThreshold(threshold: Int) {
        editText.threshold = threshold
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        editText.onItemClickListener = onItemClickListener
    }

    /**
     * This overload takes a String, so it labels the inner field rather than this FrameLayout,
     * whose own CharSequence version stays separate.
     */
    fun setContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    fun setContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }

    /**
     * value is the integer that the mode XML attribute is matched against in init.
     */
    enum class Mode(val value: Int) {
        EDIT_TEXT(0),
        SUGGESTIONS(1),
        PICKER(2)
    }

    enum class TextState {
        MODIFIED,
        UNCHANGED
    }

    /**
     * Called only on transitions, plus the unconditional onUnmodified call in setText.
     */
    interface TextStateListener {
        fun onUnmodified()
        fun onModified()
    }
}
