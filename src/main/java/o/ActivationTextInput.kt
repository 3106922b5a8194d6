package o

import android.content.Context
import com.google.android.material.textfield.TextInputEditText

/** A text field of an activation form, found in its form by the tag of its field's id. */
class ActivationTextInput(context: Context) : TextInputEditText(context)
