/*
 * Lets the user choose an event lock code in a dialog that cannot be cancelled. The button hands
 * the code and its confirmation, as typed, to a PasswordValidator, which answers through
 * Mutator.LockView: clearErrors and showError for the two fields, a toast, and hideView once the
 * code is accepted. hideView is the only way the dialog closes, and it marks the event as unlocked
 * first. The layout references exist only while the view does, and each callback reaches them
 * through a null check.
 */
package com.prirero.android.lock.event.set

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.LockCodeContract
import app.PasswordValidator
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.lock.data.LockFieldType
import com.samsara.beyond23.R
import o.LockState
import o.Mutator
import o.ServiceLocator

/**
 * The event lock's first screen: the user chooses the event's lock code and confirms it; the
 * code is checked against the event's lock properties and stored for the event.
 */
class SetLockFragment : DialogFragment(), Mutator.LockView {

    /**
     * Created in onCreate, so it is set before the submit button can be tapped.
     */
    private lateinit var presenter: LockCodeContract.Presenter
    private var passwordLayout: TextInputLayout? = null
    private var confirmLayout: TextInputLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        // Without a code the user cannot leave this dialog by back press or outside tap.
        isCancelable = false
        presenter = PasswordValidator(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_event_lock_set, container, false)
        val strings = ServiceLocator.translations()
        view.requireViewById<TextView>(R.id.event_lock_title).text = strings.translate("event_lock.label.title")
        view.requireViewById<TextView>(R.id.event_lock_subtitle).text = strings.translate("event_lock.label.subtitle")
        val passwordLayout = view.requireViewById<TextInputLayout>(R.id.event_lock_password_layout)
        val confirmLayout = view.requireViewById<TextInputLayout>(R.id.event_lock_password_confirm_layout)
        passwordLayout.hint = strings.translate("event_lock.label.password")
        confirmLayout.hint = strings.translate("event_lock.label.password_confirm")
        val password = view.requireViewById<EditText>(R.id.event_lock_password)
        val confirm = view.requireViewById<EditText>(R.id.event_lock_password_confirm)
        view.requireViewById<Button>(R.id.event_lock_submit).apply {
            text = strings.translate("general.ok")
            // Both texts are read at tap time and passed unchecked; every rule on them is the
            // presenter's.
            setOnClickListener { presenter.onSubmit(password.text.toString(), confirm.text.toString()) }
        }
        // Kept only after every lookup above has succeeded; requireViewById throws on a missing
        // id.
        this.passwordLayout = passwordLayout
        this.confirmLayout = confirmLayout
        return view
    }

    override fun onDestroyView() {
        // Cleared so that later presenter callbacks find null and change nothing.
        passwordLayout = null
        confirmLayout = null
        super.onDestroyView()
    }

    override fun clearErrors() {
        passwordLayout?.error = null
        confirmLayout?.error = null
    }

    override fun showError(type: LockFieldType, error: String) {
        when (type) {
            // OLD_PASSWORD falls into the else branch with PASSWORD, since this form has no
            // old-code field: its error shows under the first field.
            LockFieldType.CONFIRM_PASSWORD -> confirmLayout?.error = error
            else -> passwordLayout?.error = error
        }
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The code is set: the event is open for this run of the app. */
    override fun hideView() {
        // The unlocked state is set before dismissing, so code that runs once the dialog is gone
        // already sees the event open.
        LockState.getInstance().setUnlocked(true)
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SetLockFragment = SetLockFragment()
    }
}
