/*
 * Shows the sign-up page of the activation flow and forwards every user action to an
 * AccountSignUpPresenter, which calls back through the SignUpView methods. onCreate builds the
 * presenter with the app scheme and the e-mail from the "user_email" argument. onCreateView binds
 * the views, including the base class's button and progress bar, before the presenter's first
 * calls. After that, typing in either password field and ticking a policy box go to the presenter,
 * which answers with hints, strength and match messages, policy views, dialogs and navigation.
 */
package com.prirero.android.activation.accountlogin.create

import android.graphics.Color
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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.AccountSignUpPresenter
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.samsara.beyond23.R
import o.AccountLoginContract
import o.MainApplication

/**
 * The sign-up page (fragment_account_create): a new account's password, typed twice, for the e-mail
 * that the account login page found no account for; the account is created and its PIN page opens.
 */
class ActivationAccountCreateFragment : ActivationPageFragment(), AccountLoginContract.SignUpView,
    PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Built in onCreate, so it exists before onCreateView and the watchers use it.
     */
    private lateinit var presenter: AccountLoginContract.SignUpPresenter

    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var noticesHtml: TextView
    private lateinit var prireRoPolicyContainer: LinearLayout

    /**
     * A field, not a local, so onDestroyView can remove the same instance it added.
     */
    private val passwordTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Each keystroke is first validated and then reported as the new password, in that
            // order.
            presenter.validatePasswordInput(s.toString())
            presenter.onPasswordChanged(s.toString())
        }
    }

    private val confirmTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Passes only the confirmation text; the presenter can read the first field through
            // getPasswordInputValue.
            presenter.onPasswordConfirmChanged(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountSignUpPresenter(
            MainApplication.instance.getScheme(),
            arguments?.getString("user_email").orEmpty(),
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the layout's root layout parameters are not applied here.
        val view = inflater.inflate(R.layout.fragment_account_login_creation, null)
        passwordTextInput = view.requireViewById(R.id.passwordTextInput)
        passwordDescriptionTextView = view.requireViewById(R.id.passwordDescriptionTextView)
        passwordConfirmTextInput = view.requireViewById(R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView = view.requireViewById(R.id.passwordConfirmDescriptionTextView)
        noticesHtml = view.requireViewById(R.id.noticesHtml)
        prireRoPolicyContainer = view.requireViewById(R.id.prireRoPolicyContainer)
        // The base class's button and progressBar must be bound here, before the presenter can
        // show, hide or color them.
        button = view.requireViewById(R.id.button)
        progressBar = view.requireViewById(R.id.progressBar)

        // Called only after every view above is bound, since the presenter answers through these
        // views.
        presenter.showForm()
        presenter.onViewReady()

        button.setOnClickListener {
            // disableButton only dims the button, so a click while it is disabled is dropped here.
            if (isButtonEnabled) presenter.signUp()
        }
        passwordTextInput.editText?.addTextChangedListener(passwordTextWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
        return view
    }

    /**
     * Removes the watchers so the destroyed view's text fields stop reaching the presenter; the
     * watcher objects live on with the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call adds one more policy view to the container; nothing earlier is removed.
        prireRoPolicyContainer.addView(PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements))
    }

    /**
     * A ticked or cleared policy box re-runs the same check that ran when the view was built.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onViewReady()
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses the two-argument navigation, so the sign-up page stays on the back stack.
     */
    override fun showActivationSuccess(bundle: Bundle) = showFragment(R.id.to_fragment_email_success, bundle)

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text?.toString().orEmpty()

    override fun getPasswordConfirmationInputValue(): String = passwordConfirmTextInput.editText?.text?.toString().orEmpty()

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GRAY)
        passwordConfirmDescriptionTextView.text = message
    }

    /**
     * colorCode is a color resource id, resolved against the current context.
     */
    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        passwordDescriptionTextView.setTextColor(ContextCompat.getColor(requireContext(), colorCode))
    }

    /**
     * Clears the whole back stack, so going back does not return to this page.
     */
    override fun showAccountLoginFragment() = showFragment(R.id.to_fragment_account_login, null, false, true)

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        // The dialog only closes on its button; nothing else happens.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel, null)
            .show()
    }
}
