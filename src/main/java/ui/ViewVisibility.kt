package ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/** Shows a view or takes it out of the layout. */
object ViewVisibility {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hands [onChanged] the field's text once it has stayed unchanged for [delayMillis]; each change
     * in between starts the wait again. The watcher is returned so that its owner can remove it.
     */
    @JvmStatic
    fun onTextChangedDebounced(field: EditText, delayMillis: Long, onChanged: (String) -> Unit): TextWatcher {
        val handler = Handler(Looper.getMainLooper())
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                handler.removeCallbacksAndMessages(null)
                val text = s.toString()
                handler.postDelayed({ onChanged(text) }, delayMillis)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        }
        field.addTextChangedListener(watcher)
        return watcher
    }
}
