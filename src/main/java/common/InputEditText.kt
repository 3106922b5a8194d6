package common

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The app's text input field: a material TextInputEditText (the annotation dialogs create one in
 * code; the new-meeting screen's binding types its fields with it).
 */
open class InputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs)
