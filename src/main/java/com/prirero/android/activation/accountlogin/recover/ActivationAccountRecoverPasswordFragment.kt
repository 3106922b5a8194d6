/*
 * Shows the activation flow's password recovery page, backed by a ForgotPasswordPresenter that
 * works through the ForgotPasswordContract.View methods. onCreate hands the presenter the
 * "user_email" argument and the app scheme. onCreateView binds this page's title and description
 * as well as its button and progress bar, then asks the presenter to fill them. Edits to the
 * e-mail and the submit button go to the presenter. It answers with field errors, a toast, the
 * no-internet dialog or the success page.
 */
package com.prirero.android.activation.accountlogin.recover

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.samsara.beyond23.R
import o.ErrorDialogHelper
import o.ForgotPasswordContract
import o.ForgotPasswordPresenter
import o.MainApplication

/**
 * The password recovery page (fragment_password_recover) that the password page's forgotten-password
 * link opens: the account's e-mail, to be mailed a reset link.
 */
class ActivationAccountRecoverPasswordFragment : ActivationPageFragment(), ForgotPasswordContract.View {

    private lateinit var presenter: ForgotPasswordContract.Presenter

    private lateinit var emailTextInput: TextInputLayout

    private val emailTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailInputChanged(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The e-mail comes first here, before the scheme, unlike the other account pages.
        presenter = ForgotPasswordPresenter(
            arguments?.getString("user_email").orEmpty(),
            MainApplication.instance.getScheme(),
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_recover_password, null)
        // This page binds the base class's title and description views, so the presenter's
        // displayTitleText and displayDescriptionText work on it.
        titleTextView = view.requireViewById(R.id.titleTextView)
        descriptionTextView = view.requireViewById(R.id.descriptionTextView)
        emailTextInput = view.requireViewById(R.id.emailTextInput)
        button = view.requireViewById(R.id.button)
        progressBar = view.requireViewById(R.id.progressBar)

        // Runs before the watcher is attached, so any e-mail set while filling the page does not
        // reach onEmailInputChanged; later calls to setEmailInputValue do.
        presenter.populateView()

        button.setOnClickListener {
            // Clicks while disabled are dropped, since disableButton only dims the button.
            if (isButtonEnabled) presenter.onSubmit()
        }
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
    }

    override fun setEmailInputValue(email: String) {
        emailTextInput.editText?.setText(email)
    }

    override fun getEmailInputValue(): String = emailTextInput.editText?.text?.toString().orEmpty()

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    /**
     * Turns on the error area first, so the message is shown.
     */
    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun showNoInternetDialog() {
        ErrorDialogHelper.show(childFragmentManager, 1136, "general.no_internet_connection", null, null)
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * The success page is pushed, so this page stays on the back stack.
     */
    override fun showRecoverSuccess(data: Bundle) = showFragment(R.id.to_fragment_email_success, data)
}
