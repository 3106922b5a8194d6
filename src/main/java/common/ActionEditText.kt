package common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.samsara.beyond23.R

/**
 * The message field of the conversation screens: the text to send and the send button beside it
 * (layout action_edit_text). A click on the button is handed to the listener.
 */
class ActionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    interface OnSendMessageClickListener {
        fun onSendMessageClick()
    }

    val editText: EditText
    private val button: ImageView
    private var listener: OnSendMessageClickListener? = null

    init {
        inflate(context, R.layout.action_edit_text, this)
        editText = findViewById<EditText>(R.id.edit_text)!!
        button = findViewById<ImageView>(R.id.button)!!
        button.setOnClickListener { listener?.onSendMessageClick() }
    }

    fun setListener(listener: OnSendMessageClickListener?) {
        this.listener = listener
    }

    fun setHint(hint: String?) {
        editText.hint = hint
    }

    fun setText(text: String?) {
        editText.setText(text)
    }

    fun setEditTextContentDescription(description: String?) {
        editText.contentDescription = description
    }

    fun setButtonContentDescription(description: String?) {
        button.contentDescription = description
    }

    // Outside the default appearance, the field and the button take the contrast mode's colours.
    fun applyContrastMode(contrastModeHelper: ContrastModeHelper) {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return
        editText.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.BLACK))
        editText.setHintTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2, Color.GRAY))
        setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE))
        button.imageTintList = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Primary, Color.BLACK))
    }
}
