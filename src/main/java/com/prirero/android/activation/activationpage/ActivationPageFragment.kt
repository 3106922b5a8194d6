/*
 * Holds the parts that every activation page shares: its views, its navigation, its dialogs and
 * the dynamic form fields. Each subclass binds the lateinit views in onCreateView. Presenters then
 * work through the PasswordResetContract.View methods implemented here. Navigation goes through
 * the fragment's NavController, guarded by isAdded, with back-stack rules chosen per call. The
 * form builders create fields tagged by their field id and keep each spinner's adapter in a map
 * for reading the chosen values later.
 */
package com.prirero.android.activation.activationpage

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.samsara.beyond23.R
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.models.ActivationInfo
import o.ActivationTextInput
import o.ActivationValueAdapter
import o.ErrorDialogHelper
import o.PasswordResetContract

/**
 * Base of the activation pages: each binds its title, description, button and progress bar in
 * onCreateView, and its presenter drives them through [PasswordResetContract.View].
 */
abstract class ActivationPageFragment : Fragment(), PasswordResetContract.View {

    /**
     * Must be set by the subclass before a presenter calls the matching display method; a lateinit
     * read before that throws.
     */
    protected lateinit var titleTextView: TextView
    protected lateinit var descriptionTextView: TextView
    protected lateinit var button: Button
    protected lateinit var progressBar: ProgressBar

    /**
     * Taken once, when the fragment is created.
     */
    protected val themeHelper: ThemeHelper = ThemeHelper.getInstance()

    /** The button's click is handled only while this is true. */
    protected var isButtonEnabled = true
        /**
         * Changed only by enableButton and disableButton.
         */
        private set

    /** The button's background color, as the theme last set it. */
    protected var buttonBackgroundColor = Color.TRANSPARENT
        private set

    /**
     * The view's lifecycle, so anything observed with it stops when the view is destroyed, even
     * though the fragment lives on.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun displayTitleText(text: String) {
        titleTextView.text = text
    }

    override fun displayDescriptionText(text: String) {
        descriptionTextView.text = text
    }

    override fun displayButtonText(text: String) {
        button.text = text
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    override fun showButton() {
        button.visibility = View.VISIBLE
    }

    override fun hideButton() {
        button.visibility = View.GONE
    }

    override fun enableButton() {
        isButtonEnabled = true
        button.alpha = 1f
    }

    override fun disableButton() {
        // The button stays clickable; each page's click listener checks isButtonEnabled, and the
        // dimmed alpha is only a visual cue.
        isButtonEnabled = false
        button.alpha = 0.5f
    }

    override fun setButtonColor(color: Int) {
        buttonBackgroundColor = color
        button.setBackgroundColor(color)
    }

    override fun setButtonFontColor(color: Int) {
        button.setTextColor(color)
    }

    override fun showFragment(actionId: Int, arguments: Bundle?) {
        // Skipped when the fragment is no longer added, for example when an answer comes back
        // after the user left the page.
        if (isAdded) NavHostFragment.findNavController(this).navigate(actionId, arguments)
    }

    override fun showFragment(actionId: Int, arguments: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean) {
        if (!isAdded) return
        val navController = NavHostFragment.findNavController(this)
        val options = NavOptions.Builder()
        // clearBackStack wins: (false, true) removes the whole graph, so the new page is left
        // alone on the stack. (false, false) removes only the current page, so the new one takes
        // its place. (true, false) is a plain push.
        when {
            clearBackStack -> options.setPopUpTo(R.id.nav_graph, true)
            // With no current destination, nothing is popped and this is a plain push.
            !addToBackStack -> navController.currentDestination?.let { options.setPopUpTo(it.id, true) }
        }
        navController.navigate(actionId, arguments, options.build())
    }

    /**
     * The login entry pages are pushed, so back returns to the page that opened them.
     */
    override fun showActivationAccountLoginLandingFragment() = showFragment(R.id.fragment_account_login_landing, null, true, false)

    override fun showActivationPublicLoginFragment() = showFragment(R.id.fragment_public_login, null, true, false)

    override fun showActivationEmailLoginFragment() = showFragment(R.id.fragment_email_login, null, true, false)

    override fun showActivationThirdPartyLoginFragment() = showFragment(R.id.fragment_third_party, null, true, false)

    override fun showActivationSsoFragment() = showFragment(R.id.fragment_sso, null, true, false)

    override fun showActivationEventLoginFragment() = showFragment(R.id.fragment_event_login, null, true, false)

    override fun showDialog(title: String, message: String, positiveButtonLabel: String, negativeButtonLabel: String, activationCode: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> openEvent(activationCode) }
            .setNegativeButton(negativeButtonLabel, null)
            .show()
    }

    override fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // Accepting the policies opens the same event that the plain dialog would.
        val policyDialog = EventPolicyDialog.newInstance { openEvent(activationCode) }
        // The list travels as a Serializable under "legal_requirements".
        policyDialog.arguments = Bundle().apply { putSerializable("legal_requirements", legalRequirements) }
        policyDialog.show(parentFragmentManager, "event_policy_dialog")
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // A null key falls back to the general "operation failed" text.
        ErrorDialogHelper.show(childFragmentManager, errorCode, i18nKey ?: "general.operation_failed", null, null)
    }

    /** The spinners of a page's form, by their field's id, with the values each one offers. */
    private val activationSpinnerDataAdapters = HashMap<String, ActivationValueAdapter>()

    /**
     * Returns the same map, not a copy, so later spinners appear in it too.
     */
    fun getActivationSpinnerDataAdapters(): Map<String, ActivationValueAdapter> = activationSpinnerDataAdapters

    /** A form's text field, found by the tag [id], hinted by [hint], typed as [fieldType] asks. */
    fun createTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, hint: String): TextInputLayout =
        TextInputLayout(requireContext()).apply {
            // The tag is the form field's id and marks the whole layout, not the inner edit text.
            tag = id
            this.hint = hint
            addView(TextInputEditText(context).apply { inputType = inputTypeOf(fieldType) })
        }

    /**
     * Any field type not listed, text included, gets a plain text input.
     */
    private fun inputTypeOf(fieldType: ActivationInfo.Field.FieldType): Int = when (fieldType) {
        ActivationInfo.Field.FieldType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        ActivationInfo.Field.FieldType.Password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        ActivationInfo.Field.FieldType.Number -> InputType.TYPE_CLASS_NUMBER
        ActivationInfo.Field.FieldType.Phone -> InputType.TYPE_CLASS_PHONE
        else -> InputType.TYPE_CLASS_TEXT
    }

    /** A form's text field under its [label]: an ActivationTextInput found by the tag [id], hinted by [placeholder]. */
    fun createTextInputFieldWithLabel(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = label })
            addView(TextInputLayout(context).apply {
                hint = placeholder
                // Here the tag sits on the inner ActivationTextInput, not on the outer layout as
                // in createTextInputField.
                addView(ActivationTextInput(context).apply {
                    tag = id
                    inputType = inputTypeOf(fieldType)
                })
            })
        }

    /** A form's choice of [values], found by the tag [id], under its [label]. */
    fun createSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = label })
            addView(Spinner(context).apply {
                tag = id
                // Stored under the field id; a second spinner with the same id replaces the
                // earlier adapter.
                adapter = ActivationValueAdapter(requireActivity(), values).also { activationSpinnerDataAdapters[id] = it }
            })
        }

    /** The sync screen of the event, in place of every screen before it. */
    protected open fun openEvent(activationCode: String) {
        // Opened as neither from the event list nor an invitation.
        val directions = SyncFragment.syncFragmentDirections(activationCode, SyncParams.openedFromEventList(false).isAnInvitation(false), null)
        // Clears the whole back stack, so the sync screen is the only page left on it.
        showFragment(directions.actionId, directions.arguments, false, true)
    }
}
