/*
 * Builds the e-mail page's views and hands each user event to an ActivationPagePresenter made in
 * onCreate, which answers through the ActivationPageContract.View methods below. The presenter
 * must exist before onCreateView, and its start runs only once every view field, including the
 * inherited button and progressBar, is bound. Typing, policy checkbox taps and taps on the enabled
 * button reach the presenter. The presenter in turn fills the description, hint, error, notices
 * and policies, and moves on through showFragment to the form or success page.
 */
package com.prirero.android.activation.emaillogin

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ActivationPageContract
import app.ActivationPagePresenter
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.samsara.beyond23.R

/**
 * The e-mail activation page (type standard): the user types an e-mail, to be mailed a PIN, or an
 * event's code, to open that event; the brand's policies stand below it.
 */
class ActivationEmailLoginFragment : ActivationPageFragment(), ActivationPageContract.View,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var presenter: ActivationPageContract.Presenter

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var emailInputDescription: TextView
    private lateinit var noticesHtml: TextView
    private lateinit var prireRoPolicyContainer: LinearLayout

    /**
     * Sends the whole field text to the presenter on every change, so it sees each keystroke,
     * paste and deletion.
     */
    private val emailTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailInputChanged(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the fragment's arguments, with this fragment as its view; onCreateView and
        // the watcher rely on it being set first.
        presenter = ActivationPagePresenter(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_email_activation, null)
        emailTextInput = view.requireViewById(R.id.emailTextInput)
        emailInputDescription = view.requireViewById(R.id.emailInputDescription)
        noticesHtml = view.requireViewById(R.id.noticesHtml)
        prireRoPolicyContainer = view.requireViewById(R.id.prireRoPolicyContainer)
        button = view.requireViewById(R.id.button)
        progressBar = view.requireViewById(R.id.progressBar)

        // Runs after every lateinit view is bound, so any view method it calls finds its fields
        // set.
        presenter.start()

        button.setOnClickListener {
            // A tap while isButtonEnabled is false does nothing.
            if (isButtonEnabled) presenter.showDeviceActivationScreen()
        }
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each onCreateView inflates a new field and adds the watcher to it; removing the watcher
        // here keeps the old field from reaching the presenter.
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // This fragment is the checkbox listener, so each policy tap reaches
        // onPolicyCheckBoxClicked and then the presenter.
        prireRoPolicyContainer.addView(PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onActionPerformed()
    }

    override fun displayEmailInputDescription(emailInputDescription: String) {
        this.emailInputDescription.text = emailInputDescription
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    /**
     * Empty when the field has no EditText or no text, never null.
     */
    override val emailInputValue: String
        get() = emailTextInput.editText?.text?.toString().orEmpty()

    override fun showErrorOnTextInputField(errorMessage: String) {
        emailTextInput.error = errorMessage
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // Compact mode separates block elements by single line breaks; LinkMovementMethod makes
        // the links in the HTML tappable.
        noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showActivationForm(bundle: Bundle) = showFragment(R.id.fragment_email_form, bundle)

    override fun showActivationSuccess(bundle: Bundle) = showFragment(R.id.to_fragment_email_success, bundle)
}
