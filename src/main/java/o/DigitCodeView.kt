/*
 * Inflates a six-box code layout and routes typing through one hidden text field. Every text
 * change in that field goes to a presenter, which is built with this view and the scan listener.
 * The presenter can then call showDigits to write characters back into the visible boxes. Clicking
 * anywhere on the view focuses the hidden field and shows the keyboard.
 */
package o

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.prirero.android.R
import com.prirero.android.databinding.DigitLayoutBinding

import kotlinx.android.extensions.LayoutContainer

class DigitCodeView(
    val context: Context,
    triggerScan: DigitCodeContract.Listener)
    : DigitCodeContract.DigitView, LayoutContainer {

    /**
     * The layout is inflated without a parent, so the caller must attach containerView to a
     * hierarchy itself.
     */
    override val containerView: View = LayoutInflater.from(context).inflate(R.layout.digit_layout, null)
    lateinit var binding: DigitLayoutBinding
    private val presenter: DigitCodeContract.Presenter
    val digits: List<EditText>
    override fun digitCount(): Int = digits.size

    init {
        // binding must be set before digits, because the list reads the boxes from it.
        binding = DigitLayoutBinding.bind(containerView)
        digits = listOf(
            binding.digit0,
            binding.digit1,
            binding.digit2,
            binding.digit3,
            binding.digit4,
            binding.digit5
        )
        presenter = DigitCodePresenter(this, triggerScan)
        // The boxes never take input directly, so a click sends focus to the hidden field that
        // receives the keystrokes.
        containerView.setOnClickListener { focusHiddenDigitText(this) }

        binding.hiddenDigitText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onDigitsChanged(s)
            }
        })
    }

    /**
     * Fills the first sequence.length boxes and clears the rest. For "123", boxes 0 to 2 get 1, 2
     * and 3, and takeLast(3) empties boxes 3 to 5. A sequence longer than six characters fails at
     * digits[index].
     */
    override fun showDigits(sequence: CharSequence) {
        for (index in sequence.indices) {
            digits[index].setText(sequence[index].toString())
        }
        digits.takeLast(digits.size - sequence.length).forEach { it.setText("") }
    }

    companion object {
        /**
         * Used by the click listener and callable from outside to bring the keyboard up for code
         * entry.
         */
        fun focusHiddenDigitText(view: DigitCodeView) {
            with(view.binding.hiddenDigitText) {
                requestFocus()
                KeyboardUtils.showKeyboard(context, this)
            }
        }
    }
}
