/*
 * Builds an email activation form whose fields the presenter decides. The presenter is created
 * from the fragment arguments and started once the views are bound. It then fills formContainer
 * through addTextInputField and addSpinnerInputField. Text edits ask it to refresh the button
 * state, enabled clicks go to it, and it reads answers back by field id before
 * showActivationSuccess navigates with its bundle.
 */
package com.prirero.android.activation.emaillogin.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.models.ActivationInfo
import o.EmailActivation
import o.ActivationEmailFormPresenter
import o.ActivationTextInput

class ActivationEmailFormFragment : ActivationPageFragment(), EmailActivation.View {

    private lateinit var presenter: EmailActivation.Presenter
    private lateinit var formContainer: LinearLayout

    /**
     * Bundle keys offered to other code; nothing in this class reads them.
     */
    companion object {
        const val EMAIL_ACTIVATION_RESPONSE_ARG = "email_activation_response_arg"
        const val EMAIL_USER_ARG = "email_user_arg"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate so it already exists when onCreateView calls start on it.
        presenter = ActivationEmailFormPresenter(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_email_form_activation, null)

        formContainer = rootView.requireViewById(R.id.formContainer)
        this.button = rootView.requireViewById(R.id.button)
        this.titleTextView = rootView.requireViewById(R.id.titleTextView)
        this.descriptionTextView = rootView.requireViewById(R.id.descriptionTextView)

        // Runs only after formContainer and the inherited views are assigned, because the field
        // callbacks write into formContainer and would otherwise hit an uninitialized lateinit.
        presenter.start()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onButtonClick()
            }
        }
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        val inputFieldView = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The created field must tag its input view with this same id, and that view must be an
        // ActivationTextInput, or the cast throws.
        val textInput = inputFieldView.findViewWithTag<View>(id) as ActivationTextInput
        // add listener
        addTextInputListener(textInput)
        formContainer.addView(inputFieldView)
    }

    private fun addTextInputListener(textInput: ActivationTextInput) {
        textInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        formContainer.addView(createSpinnerInputField(id, values, label))
    }

    /**
     * Returns the typed text for a text input, or for a spinner the identifier at its selected
     * position in the adapter data stored under id, so position 2 gives values[2].identifier. A
     * missing view, another view type, no adapter data or a null entry all yield an empty string.
     */
    override fun getValueFromViewWithTag(id: String): String {
        val view = formContainer.findViewWithTag<View>(id)
        var value = ""
        if (view is ActivationTextInput) {
            value = view.text.toString()
        } else if (view is Spinner) {
            value = getActivationSpinnerDataAdapters()[id]?.let { spinnerData ->
                val selectedItemPosition = view.selectedItemPosition
                spinnerData.values[selectedItemPosition]?.let { it.identifier }
            } ?: ""
        }
        return value
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle)
    }
}
