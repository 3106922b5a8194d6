/*
 * Shows the PIN page and passes its events to an EmailActivationPresenter made in onCreate from
 * the session key and the arguments; the presenter drives the page back through the
 * EmailActivationContract.View methods. Once the views are bound, onCreateView asks the presenter
 * to read its arguments and set the texts, then wires the PIN field, the mail link and the resend
 * link. The resend link runs a one-second countdown; when it ends, the link is enabled again and
 * the presenter supplies fresh text. The timer and the watcher are both dropped in onDestroyView.
 */
package com.prirero.android.activation.emaillogin

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.samsara.beyond23.R
import o.EmailActivationContract
import o.EmailActivationPresenter
import o.ErrorDialogHelper

/**
 * The page after an e-mail was sent: the user types the PIN that the server mailed (checked once
 * all its digits are in), asks for another one, or opens the mail app.
 */
class ActivationEmailSuccessFragment : ActivationPageFragment(), EmailActivationContract.View {

    private lateinit var presenter: EmailActivationContract.Presenter

    private lateinit var digitPlaceholder: RelativeLayout
    private lateinit var pinEditText: EditText
    private lateinit var invalidPin: TextView
    private lateinit var openEmailLabel: TextView
    private lateinit var resend: TextView
    private var countDown: CountDownTimer? = null

    /**
     * Only a text of exactly PIN_LENGTH characters goes to the presenter: typing the sixth digit
     * sends it, while five digits, or seven pasted at once, send nothing.
     */
    private val pinTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length == PIN_LENGTH) presenter.onPinEntered(s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing session_key becomes an empty string.
        presenter = EmailActivationPresenter(arguments?.getString("session_key").orEmpty(), arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_email_activation_success_pin, null)
        titleTextView = view.requireViewById(R.id.title)
        descriptionTextView = view.requireViewById(R.id.description)
        progressBar = view.requireViewById(R.id.progressBar)
        digitPlaceholder = view.requireViewById(R.id.digit_placeholder)
        pinEditText = view.requireViewById(R.id.pinEditText)
        invalidPin = view.requireViewById(R.id.invalidPin)
        openEmailLabel = view.requireViewById(R.id.openEmailLabel)
        resend = view.requireViewById(R.id.resend)

        presenter.readArguments()
        presenter.updateTexts()

        pinEditText.addTextChangedListener(pinTextWatcher)
        openEmailLabel.setOnClickListener { presenter.openEmailApp() }
        resend.setOnClickListener { presenter.onResendClicked() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a running countdown so its ticks no longer write into the destroyed view.
        countDown?.cancel()
        pinEditText.removeTextChangedListener(pinTextWatcher)
    }

    override fun showPinLayout() {
        digitPlaceholder.visibility = View.VISIBLE
    }

    override fun clearPinFields(millisBeforeExecution: Long) {
        // Posted on the field so the clear waits the given delay; the cleared text has length 0,
        // so the watcher does not call the presenter.
        pinEditText.postDelayed({ pinEditText.text.clear() }, millisBeforeExecution)
    }

    override fun showResendText() {
        resend.visibility = View.VISIBLE
    }

    override fun hideResendText() {
        resend.visibility = View.GONE
    }

    override fun startResendCountDown(label: String?, countDownStartSecond: Int) {
        // Cancels any earlier timer so only one countdown writes the label.
        countDown?.cancel()
        resend.isEnabled = false
        // For 30 seconds this is 30000 ms, ticking each 1000 ms; the shown seconds are
        // millisUntilFinished / 1000 truncated, so 29999 ms shows as label (29), and a null label
        // leaves just the bracketed count.
        countDown = object : CountDownTimer(countDownStartSecond * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                resend.text = "${label.orEmpty()} (${millisUntilFinished / 1000})"
            }

            override fun onFinish() {
                // The link stays disabled through the whole countdown and is enabled again only
                // here.
                resend.isEnabled = true
                presenter.updateResendText()
            }
        }.start()
    }

    override fun displayInvalidCodeText(invalidMessage: String) {
        invalidPin.text = invalidMessage
    }

    override fun showInvalidCodeLayout() {
        invalidPin.visibility = View.VISIBLE
    }

    override fun displayOpenEmailText(open: String) {
        openEmailLabel.text = open
    }

    override fun displayQuestionText(question: String) {
        // this page has no question line: the PIN field stands in its place
    }

    override fun displayResendText(resend: String?) {
        this.resend.text = resend
    }

    override fun openEmailApp() {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The selector opens an app of the e-mail category in a new task; runCatching drops the
        // failure when no such app can be started.
        runCatching { startActivity(intent) }
    }

    override fun showNoInternetDialog() {
        ErrorDialogHelper.show(childFragmentManager, 1136, "general.no_internet_connection", null, null)
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * The e-mail goes to the event list under the argument key account.
     */
    override fun showEventListFragment(email: String) =
        showFragment(R.id.to_fragment_event_list, Bundle().apply { putString("account", email) }, false, true)

    companion object {
        private const val PIN_LENGTH = 6
    }
}
