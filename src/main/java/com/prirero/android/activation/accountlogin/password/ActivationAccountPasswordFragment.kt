/*
 * Shows the activation flow's password page and passes its input to an AccountPasswordPresenter,
 * which drives the page through the PasswordView methods. The presenter is built in onCreate from
 * the app scheme and the "user_email" argument. onCreateView binds the views, asks for the labels
 * and attaches the listeners. From there, typing, the login button and the forgotten-password link
 * all go to the presenter. It then shows field errors or the no-internet dialog, or moves on to
 * the recovery page or the event list.
 */
package com.prirero.android.activation.accountlogin.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.samsara.beyond23.R
import o.AccountPasswordPresenter
import o.ErrorDialogHelper
import o.MainApplication
import o.SessionContract

/**
 * The account password page (fragment_account_password): the account's password, typed after its
 * e-mail on the account login page; the right one opens the account's events.
 */
class ActivationAccountPasswordFragment : ActivationPageFragment(), SessionContract.PasswordView {

    private lateinit var presenter: SessionContract.LoginPresenter

    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var forgotPassword: TextView

    /**
     * Only signals a change; the presenter fetches the text itself through getPasswordInputValue.
     */
    private val passwordTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountPasswordPresenter(
            MainApplication.instance.getScheme(),
            arguments?.getString("user_email").orEmpty(),
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_page_account_login, null)
        passwordTextInput = view.requireViewById(R.id.password)
        forgotPassword = view.requireViewById(R.id.forgot_password)
        // The base class's button and progressBar are bound to this layout's own ids, before the
        // presenter can use them.
        button = view.requireViewById(R.id.nextButton)
        progressBar = view.requireViewById(R.id.progressBar)

        // Labels are shown before the listeners are attached, so no listener fires while the page
        // is still empty.
        presenter.displayLabels()

        button.setOnClickListener {
            if (isButtonEnabled) presenter.onLoginClicked()
        }
        forgotPassword.setOnClickListener { presenter.onForgotPasswordClicked() }
        passwordTextInput.editText?.addTextChangedListener(passwordTextWatcher)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
    }

    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text?.toString().orEmpty()

    override fun showErrorOnPasswordInputField(errorMessage: String) {
        passwordTextInput.isErrorEnabled = true
        passwordTextInput.error = errorMessage
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    /**
     * The e-mail goes under "user_email", the key the recovery page reads in its onCreate.
     */
    override fun showRecoverPasswordFragment(email: String) =
        showFragment(R.id.fragment_password_recover, Bundle().apply { putString("user_email", email) })

    override fun showForgotPasswordText() {
        forgotPassword.visibility = View.VISIBLE
    }

    override fun hideForgotPasswordText() {
        forgotPassword.visibility = View.GONE
    }

    override fun displayForgotPasswordText(forgotPasswordText: String) {
        forgotPassword.text = forgotPasswordText
    }

    /**
     * Clears the back stack, so going back from the event list does not reopen the login pages;
     * the e-mail goes under "account".
     */
    override fun showEventListFragment(email: String) =
        showFragment(R.id.to_fragment_event_list, Bundle().apply { putString("account", email) }, false, true)

    override fun showNoInternetDialog() {
        // Shown in the child fragment manager, with code 1136 and the no-internet text key.
        ErrorDialogHelper.show(childFragmentManager, 1136, "general.no_internet_connection", null, null)
    }
}
