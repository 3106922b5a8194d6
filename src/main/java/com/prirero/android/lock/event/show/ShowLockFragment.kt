/*
 * Guards an event behind its lock code in a dialog that cannot be cancelled. An EventLockPresenter
 * gets EventLockManager, the event held by ServiceLocator at creation and this view, and receives
 * the fragment's onCreate and onResume. It answers through EventMapper.View: a code error, the
 * fingerprint button's visibility, hideView on success, or showEventList when the attempts run
 * out. The dialog ends one of two ways: LockState unlocked and dismissed, or LockState locked,
 * dismissed, and a navigation to the event list.
 */
package com.prirero.android.lock.event.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.lock.event.fingerprint.FingerprintDialog
import com.samsara.beyond23.R
import o.EventLockManager
import o.EventLockPresenter
import o.EventMapper
import o.LockState
import o.ServiceLocator

/**
 * The event lock: the user enters the event's lock code (or uses the fingerprint where the event
 * allows it) before seeing the event; too many wrong codes take the event's data off the device.
 */
class ShowLockFragment : DialogFragment(), EventMapper.View {

    /**
     * Created in onCreate, before any view, so button listeners always find it set.
     */
    private lateinit var presenter: EventLockPresenter
    private var passwordLayout: TextInputLayout? = null
    private var fingerprintButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        isCancelable = false
        // The event is read once here; a later change in the holder does not reach this presenter.
        presenter = EventLockPresenter(EventLockManager, ServiceLocator.eventHolder().event, this)
        // Runs before onCreateView, so any view call it makes finds the layout fields null and
        // does nothing.
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_event_lock_show, container, false)
        val strings = ServiceLocator.translations()
        view.requireViewById<TextView>(R.id.event_lock_title).text = strings.translate("event_lock.label.title")
        val passwordLayout = view.requireViewById<TextInputLayout>(R.id.event_lock_password_layout)
        passwordLayout.hint = strings.translate("event_lock.label.password")
        val password = view.requireViewById<EditText>(R.id.event_lock_password)
        view.requireViewById<Button>(R.id.event_lock_submit).apply {
            text = strings.translate("general.ok")
            // The text is read at tap time; checking it and counting attempts is the presenter's
            // work.
            setOnClickListener { presenter.onPasswordSubmitted(password.text.toString()) }
        }
        // Its visibility is set only by the presenter, through disableFingerprintAuth and
        // showFingerprintDialogOnResume.
        fingerprintButton = view.requireViewById<Button>(R.id.event_lock_fingerprint).apply {
            text = strings.translate("event_lock.label.fingerprint")
            setOnClickListener { showFingerprintDialog() }
        }
        this.passwordLayout = passwordLayout
        return view
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, so the fingerprint choice is made again each time the user
        // comes back.
        presenter.onResume()
    }

    override fun onDestroyView() {
        passwordLayout = null
        fingerprintButton = null
        super.onDestroyView()
    }

    override fun disableFingerprintAuth() {
        fingerprintButton?.visibility = View.GONE
    }

    /** The fingerprint may open the lock; when the user chose it, its dialog opens at once. */
    override fun showFingerprintDialogOnResume(authDisabled: Boolean) {
        fingerprintButton?.visibility = View.VISIBLE
        // The button is shown in either case; the dialog opens at once only when authDisabled is
        // true.
        if (authDisabled) showFingerprintDialog()
    }

    override fun showError(error: String) {
        passwordLayout?.error = error
    }

    /** No attempts left: the event's data is gone, and the event list opens. */
    override fun showEventList() {
        // Marked locked before dismissing, so the event stays closed.
        LockState.getInstance().setUnlocked(false)
        dismiss()
        (activity as? PrireRoActivity)?.navController?.navigate(EventListFragment.navDirection(false))
    }

    override fun hideView() {
        // Marked unlocked before dismissing, as in the set-code screen.
        LockState.getInstance().setUnlocked(true)
        dismiss()
    }

    private fun showFingerprintDialog() {
        // The tag check keeps the button and the resume path from opening two fingerprint dialogs.
        if (childFragmentManager.findFragmentByTag(FINGERPRINT_TAG) == null) {
            FingerprintDialog.newInstance().show(childFragmentManager, FINGERPRINT_TAG)
        }
    }

    companion object {
        /**
         * Tag of the fingerprint dialog among this fragment's children.
         */
        private const val FINGERPRINT_TAG = "event_lock_fingerprint"

        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()
    }
}
