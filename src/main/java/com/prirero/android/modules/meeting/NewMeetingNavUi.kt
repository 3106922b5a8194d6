/*
 * Runs the form for creating or editing a meeting: a fragment that binds the form views, colours
 * them, and hands every edit and button press to NewMeetingPresenter, which calls back the show,
 * hide and enable methods here to draw its state. onViewCreated binds the views and builds the
 * recipient and duration adapters. onActivityCreated then gives those adapters to a new presenter,
 * loads the meeting and applies texts and colours, so the two callbacks must run in that order.
 * onStart attaches text watchers and click listeners, and onDestroyView detaches them. Location
 * options and alternative time slots share one list container and one show-more control, so the
 * list drawn last owns the toggle's click target. DurationItem renders its display values from
 * templates once, when it is built.
 */
package com.prirero.android.modules.meeting

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.samsara.beyond23.R
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.utils.RenderValues
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import o.MainApplication
import app.RecipientItemKnown
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import common.DialogBuilder
import app.ExternalRecipient
import o.ServiceLocator
import o.IntervalTimePickerDialog
import app.DeviceUtils
import app.LocationOption
import o.TemplateRenderer
import app.NewMeetingPresenter
import com.google.android.material.card.MaterialCardView
import app.RecipientItem
import o.TrHelper
import o.watchText
import o.setClickListener
import androidx.core.graphics.ColorUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import kotlin.text.Regex

/**
 * Passive view for the meeting form: it keeps no form state of its own beyond view references and
 * watchers, and the presenter decides what is shown. It also receives duration picks as the
 * DurationSelectDialog listener.
 */
class NewMeetingNavUi :
    NavFragment<MeetingNavDoc, NewMeetingPresenter>(R.layout.fragment_newmeeting_nav),
    DurationSelectDialog.DurationSelectDialogListener {

    companion object {

        /**
         * Joda pattern used by showDateAndTime: abbreviated weekday, two-digit day of month, full
         * month name and a 24-hour time.
         */
        const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE = "EEE dd MMMM HH:mm"

        val SEARCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)

    }

    /**
     * Passed to the presenter in onActivityCreated, which fills it with search results; it must be
     * built in onViewCreated first, or the lateinit access throws.
     */
    private lateinit var recipientAdapter: ArrayAdapter<RecipientItem>
    /**
     * Shared with the presenter, which fills it, and passed on to DurationSelectDialog when the
     * duration picker opens.
     */
    private lateinit var durationsAdapter: ArrayAdapter<DurationItem>

    /*views*/
    private lateinit var titleTextInput: TextInputLayout

    private lateinit var participantsAutoComplete: MaterialAutoCompleteTextView

    private lateinit var participantsContainerView: TextInputLayout
    private lateinit var participantsSearchProgress: ProgressBar
    private lateinit var participantsContainerList: LinearLayout
    private lateinit var locationTextInput: TextInputLayout
    private lateinit var locationsHeaderTv: TextView //header shown above the location options
    private lateinit var alternativeTimeslotsLabelTv: TextView //label shown above the available time slots
    private lateinit var externalInvitesAllowedLabelTv: TextView //suggestion that external invitees may be added
    private lateinit var showMoreLocationsTv: TextView //toggles between showing more and fewer options
    private lateinit var noLocationsErrorTv: TextView //shown when no location is available
    private lateinit var showMoreChevron: ImageView
    private lateinit var customLocationLabelTv: TextView
    private lateinit var dateTextInput: TextInputLayout
    private lateinit var durationTextInput: TextInputLayout
    private lateinit var notesTextInput: TextInputLayout
    private lateinit var createButton: Button
    private lateinit var createProgressBar: ProgressBar
    private lateinit var deleteMeeting: Button
    private lateinit var locationsProgressBar: ProgressBar
    private lateinit var locationsContainerList: LinearLayout
    private lateinit var locationsBg: View
    private lateinit var selectDateButton: Button
    private lateinit var selectDurationButton: Button
    private var _presenter: NewMeetingPresenter? = null
    /**
     * Throws if read before onActivityCreated assigns _presenter, so view callbacks that use it
     * must not fire earlier.
     */
    val presenter: NewMeetingPresenter
        get() = _presenter!!
    /**
     * Resolved once, when the fragment is constructed; its appearance chooses between default and
     * contrast colours throughout this class.
     */
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dark suggestion row layout is chosen only when the appearance is exactly Dark; any
        // other appearance uses the normal row layout.
        recipientAdapter = RecipientAdapter(
            requireContext(),
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark)
                R.layout.list_item_recipient_suggestion_dark
            else
                R.layout.list_item_recipient_suggestion
        )
        durationsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)

        titleTextInput = view.findViewById<TextInputLayout>(R.id.titleTextInputLayout)!!
        participantsContainerView = view.findViewById<TextInputLayout>(R.id.participantsAutoCompleteContainerLayout)!!
        participantsAutoComplete = view.findViewById<MaterialAutoCompleteTextView>(R.id.participantsAutoCompleteContainerEdit)!!
        // The adapter is attached before the presenter exists, so the dropdown stays empty until
        // the presenter adds items.
        participantsAutoComplete.setAdapter(recipientAdapter)
        locationTextInput = view.findViewById<TextInputLayout>(R.id.locationTextInputLayout)!!
        dateTextInput = view.findViewById<TextInputLayout>(R.id.dateTextInputLayout)!!
        durationTextInput = view.findViewById<TextInputLayout>(R.id.durationTextInputLayout)!!
        notesTextInput = view.findViewById<TextInputLayout>(R.id.notesTextInputLayout)!!
        createButton = view.findViewById<Button>(R.id.createButton)!!
        createProgressBar = view.findViewById<ProgressBar>(R.id.createProgressBar)!!
        deleteMeeting = view.findViewById<Button>(R.id.deleteButton)!!
        selectDateButton = view.findViewById<Button>(R.id.selectDateButton)!!
        selectDurationButton = view.findViewById<Button>(R.id.selectDurationButton)!!
        participantsContainerList = view.findViewById<LinearLayout>(R.id.participantsContainerList)!!
        participantsSearchProgress = view.findViewById<ProgressBar>(R.id.participantsSearchProgress)!!
        locationsHeaderTv = view.findViewById<TextView>(R.id.locationsHeaderTv)!!
        showMoreLocationsTv = view.findViewById<TextView>(R.id.showMoreLocationsTv)!!
        showMoreChevron = view.findViewById<ImageView>(R.id.showMoreChevron)!!
        noLocationsErrorTv = view.findViewById<TextView>(R.id.noLocationsErrorTv)!!
        customLocationLabelTv = view.findViewById<TextView>(R.id.customLocationLabelTv)!!
        locationsProgressBar = view.findViewById<ProgressBar>(R.id.locationsProgressBar)!!
        locationsContainerList = view.findViewById<LinearLayout>(R.id.locationsContainerList)!!
        locationsBg = view.findViewById<View>(R.id.locationsBg)!!
        alternativeTimeslotsLabelTv = view.findViewById<TextView>(R.id.alternativeTimeslotsLabelTv)!!
        externalInvitesAllowedLabelTv = view.findViewById<TextView>(R.id.externalInvitesAllowedLabelTv)!!

        // Reads the theme's navigation bar background; Color.WHITE is the fallback passed to
        // parseColor when that text cannot be used.
        val themeDarkColorInt = themeHelper.parseColor(
            themeHelper.currentTheme().default
                .path("navigation_bar")
                .path("background_color")
                .asText(),
            Color.WHITE
        )
        // A ColorStateList uses the first state set that matches. An enabled button gets the full
        // theme colour, and the empty set catches every other state. There a disabled button gets
        // the same RGB at alpha 50 of 255, for example 0xFF336699 becomes 0x32336699. Swapping the
        // two rows would make the catch-all win for every state.
        val bgCreateButtonColorStateList =
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(
                    themeDarkColorInt,
                    Color.argb(
                        50,
                        Color.red(themeDarkColorInt),
                        Color.green(themeDarkColorInt),
                        Color.blue(themeDarkColorInt)
                    )
                )
            )
        createButton.backgroundTintList = bgCreateButtonColorStateList
        createButton.setTextColor(themeHelper.navigationBarTitleColor())

        // The show-more label and its chevron use the same theme colour as the create button, so
        // the toggle matches the primary action.
        showMoreLocationsTv.setTextColor(
            themeHelper.parseColor(
                themeHelper.currentTheme().default
                    .path("navigation_bar")
                    .path("background_color")
                    .asText(),
                Color.WHITE
            )
        )

        showMoreChevron.imageTintList = (
            ColorStateList.valueOf(
                themeHelper.parseColor(
                    themeHelper.currentTheme().default
                        .path("navigation_bar")
                        .path("background_color")
                        .asText(),
                    Color.WHITE
                )
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The presenter needs the navDoc, the root view and both adapters, all of which exist only
        // once onViewCreated has run.
        _presenter = NewMeetingPresenter(this, navDoc, view, recipientAdapter, durationsAdapter)
        presenter.loadMeeting()

        // Hints and fixed texts are set after loadMeeting but before refreshUi, so the presenter's
        // first full redraw sees translated labels already in place.
        setFormHints(trHelper)
        setFormTexts(trHelper)
        setAutoCompleteFieldMinNumOfCharToType()

        presenter.refreshUi()
        // Runs last so the contrast colours are applied on top of whatever refreshUi set.
        styleUIForContrastMode()
    }

    /**
     * Applies neutral outlines to every form field, and contrast colours when the appearance is
     * not Default.
     */
    private fun styleUIForContrastMode() {
        val textInputs = listOf(
            titleTextInput,
            participantsContainerView,
            locationTextInput,
            dateTextInput,
            durationTextInput,
            notesTextInput
        )
        val outlineColor = Color.BLACK
        val outlineAlpha = 38 //15% opacity
        val theOutlineColor = ColorUtils.setAlphaComponent(outlineColor, outlineAlpha)
        // Both the focused and unfocused entries use the same colour, so the outline does not
        // change when a field gains focus.
        val strokeColorSelector = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused)),
            intArrayOf(theOutlineColor, theOutlineColor)
        )
        textInputs.forEach { it.setBoxStrokeColorStateList(strokeColorSelector) }
        // In the Default appearance only the outline colours above are applied; everything below
        // is for contrast modes.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        Themer.applyView(
            null,
            view?.findViewById<View>(R.id.scroller),
            NullNode.instance,
            ContrastModeColor.Background3
        )
        textInputs.forEach {
            it.setStartIconTintList(ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2)))
            it.hintTextColor = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            val editText = it.editText
            // A TextInputLayout may have no child EditText yet, so text and background colours are
            // only set when one exists.
            if (editText != null) {
                editText.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
                editText.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
            }
        }
        // The location block gets Background1 while other fields get Background3, so the location
        // section stands apart as its own panel.
        locationTextInput.boxBackgroundColor = contrastModeHelper.getColor(ContrastModeColor.Background1)
        locationsBg.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background1))
        locationsHeaderTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        alternativeTimeslotsLabelTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        customLocationLabelTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
    }

    fun showExternalInvitesEnabled(enabled: Boolean) {
        externalInvitesAllowedLabelTv.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun setFormHints(trHelper: TrHelper) {
        // A trailing asterisk marks a required field; notes are the only field here without one.
        titleTextInput.hint = trHelper.translate("newmeeting_nav.title_placeholder") + " *"
        participantsContainerView.hint =
            trHelper.translate("newmeeting_nav.participants_placeholder") + " *"
        locationTextInput.hint = trHelper.translate("newmeeting_nav.location_placeholder") + " *"
        dateTextInput.hint = trHelper.translate("newmeeting_nav.date") + " *"
        durationTextInput.hint = trHelper.translate("newmeeting_nav.duration") + " *"
        notesTextInput.hint = trHelper.translate("newmeeting_nav.notes_placeholder")
    }

    private fun setFormTexts(trHelper: TrHelper) {
        createButton.text = trHelper.translate("general.create")
        deleteMeeting.text = trHelper.translate("newmeeting_nav.delete")
        locationsHeaderTv.text = trHelper.translate("newmeeting_nav.booking_title") + " *"
        noLocationsErrorTv.text = trHelper.translate("newmeeting_nav.no_locations_available")
        showMoreLocationsTv.text = trHelper.translate("newmeeting_nav.show_more")
        customLocationLabelTv.text = trHelper.translate("newmeeting_nav.booking_disclaimer")
        alternativeTimeslotsLabelTv.text = trHelper.translate("newmeeting_nav.time_slots_available")
        externalInvitesAllowedLabelTv.text =
            trHelper.translate("newmeeting_nav.external_invitee_suggestion")
    }

    private fun setAutoCompleteFieldMinNumOfCharToType() {
        // A threshold of 1 lets the suggestion dropdown appear after the first typed character
        // instead of the platform default of two.
        participantsAutoComplete.threshold = 1
    }

    /**
     * Builds the row, wires its remove icon, and then inserts it at the top of the list while
     * clearing the search text.
     */
    fun addRecipientRowView(suggestedRecipient: RecipientItem) {
        val newRecipientRowView = createRecipientRowView(suggestedRecipient)
        addRecipientRowViewListeners(newRecipientRowView, suggestedRecipient)
        updateAutocompleteField(newRecipientRowView)
    }

    /**
     * Inflates one participant chip. The text field layout is passed only so layout params can be
     * built, with attachToRoot false; updateAutocompleteField attaches the row elsewhere.
     */
    fun createRecipientRowView(suggestedRecipient: RecipientItem): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val recipientRowView = inflater.inflate(
            R.layout.prirero_list_item_recipient_nav_newmeeting_action,
            participantsContainerView as ViewGroup,
            false
        ) as ViewGroup

        val textView =
            recipientRowView.findViewById<TextView>(R.id.text)!!

        // Email recipients show their address and attendee recipients their token. The when has no
        // else branch, so it must cover every RecipientItem kind.
        textView.text = when (suggestedRecipient) {
            is ExternalRecipient -> suggestedRecipient.email
            is RecipientItemKnown -> suggestedRecipient.recipient.getToken()
        }

        // The row keeps its RecipientItem in the tag so the view can be mapped back to the
        // recipient it shows.
        recipientRowView.tag = suggestedRecipient
        return recipientRowView
    }

    /**
     * The remove icon tells the presenter first and then drops the row, keeping the presenter's
     * recipient list and the visible rows in step.
     */
    fun addRecipientRowViewListeners(recipientRowView: ViewGroup, recipient: RecipientItem) {
        recipientRowView
            .findViewById<View>(R.id.icon)!!
            .setOnClickListener { _ ->
                presenter.removeRecipient(recipient)
                participantsContainerList.removeView(recipientRowView)
            }
    }

    /**
     * Index 0 puts the newest recipient at the top. Clearing the text fires the participants
     * watcher with an empty string, which matches neither branch there, so no search starts.
     */
    fun updateAutocompleteField(newRecipientRowView: ViewGroup?) {
        participantsContainerList.addView(newRecipientRowView, 0)
        participantsAutoComplete.setText("")
    }

    /**
     * Only the edit_meeting action carries the presenter's form data; every other action gets just
     * the parameters added by the base class.
     */
    override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {
        super.addParamsToNavigationAction(actionKey, params)

        if ("edit_meeting" == actionKey) {
            params.putAll(presenter.buildParams())
        }
    }

    /**
     * Old watchers are removed before initListeners adds new ones. A fragment can pass through
     * onStart several times without onDestroyView, and without the removal each text change would
     * reach the presenter once per start.
     */
    override fun onStart() {
        super.onStart()
        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)
        initListeners()
    }

    /**
     * Kept so onStart and onDestroyView can remove exactly the watcher instances that were added.
     */
    private var titleTextWatcher: TextWatcher? = null
    private var locationTextWatcher: TextWatcher? = null
    private var notesTextWatcher: TextWatcher? = null
    private var paxTextWatcher: TextWatcher? = null

    private fun initListeners() {
        // A null Editable is mapped to an empty string, so the presenter never receives null from
        // any of these watchers.
        titleTextWatcher = titleTextInput.editText?.addTextChangedListener { s ->
            presenter.setTitle(s?.toString().orEmpty())
        }
        locationTextWatcher = locationTextInput.editText?.addTextChangedListener { s ->
            presenter.setLocation(s?.toString().orEmpty())
        }
        notesTextWatcher = notesTextInput.editText?.addTextChangedListener { s ->
            presenter.notes = s?.toString().orEmpty()
        }

        // Text is an e-mail when it has exactly one @ with at least one character on each side.
        // For example "ann@host" qualifies, while "ann" and "a@b@c" do not and are treated as
        // search text.
        paxTextWatcher = participantsContainerView.editText?.watchText { s ->
            with(presenter) {
                // an e-mail address is only handled when external invitees are allowed
                if (!s.matches(Regex("^[^@]+@[^@]+\$")) || allowExternalInvitees) {
                    // When allowExternalInvitees is false, e-mail text skips this block and is
                    // ignored. When it is true, an e-mail becomes an ExternalRecipient, and any
                    // other non-empty text starts a search.
                    when {
                        s.matches(Regex("^[^@]+@[^@]+\$")) ->
                            this@NewMeetingNavUi.viewLifecycleOwner
                                .lifecycleScope
                                .launchWhenStarted {
                                    addRecipient(ExternalRecipient(s))
                                }

                        // Empty text, such as the clear after a recipient is added, reaches
                        // neither branch and does nothing.
                        !TextUtils.isEmpty(s) -> {
                            lastQuery = null
                            // Cancels any search still running for older text. Because lastQuery
                            // was just set to null, shouldKeepRunningCurrentQuery comes out false,
                            // so every non-empty, non-e-mail change launches a fresh search.
                            job?.cancel()
                            val shouldKeepRunningCurrentQuery =
                                lastQuery?.let { query -> s.contains(query) } ?: false
                            if (!shouldKeepRunningCurrentQuery) {
                                lastQuery = null
                                // The new job is stored on the presenter so the next keystroke can
                                // cancel it.
                                job = this@NewMeetingNavUi.viewLifecycleOwner
                                    .lifecycleScope
                                    .launchWhenStarted {
                                        searchRecipients(s)
                                    }
                            }
                        }
                    }
                }
            }
        }

        participantsAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            val suggestedRecipient = parent?.getItemAtPosition(position)!! as RecipientItem
            presenter.addRecipient(suggestedRecipient)
        }

        deleteMeeting.setClickListener {
            showDeleteAlertDialog()
        }

        createButton.setClickListener {
            presenter.createMeeting()
        }

        selectDateButton.setClickListener {
            presenter.showDatePicker()
        }

        selectDurationButton.setClickListener {
            presenter.showDurationDialog()
        }
    }

    /**
     * Detaches watchers and listeners from the views, since those views outlive their use here
     * once the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)

        participantsAutoComplete.onItemClickListener = null
        deleteMeeting.setOnClickListener(null)
        createButton.setOnClickListener(null)
        selectDateButton.setOnClickListener(null)
        selectDurationButton.setOnClickListener(null)
    }

    /**
     * A null duration from the dialog is passed to the presenter as 0, while the field shows the
     * translated label the dialog supplied.
     */
    override fun onDurationSelected(duration: Int?, durationText: String) {
        durationTextInput.editText?.setText(trHelper.translate(durationText))
        presenter.setDuration(duration ?: 0)
    }

    fun showDurationText(durationText: String?) {
        durationTextInput.editText?.setText(trHelper.translate(durationText))
    }

    override fun onStop() {
        // The keyboard is hidden before the base onStop runs, while the activity and view are
        // still in place.
        DeviceUtils.hideKeyboard(activity, view)
        super.onStop()
    }

    /**
     * Formats in the device's current default time zone, so the same timestamp can read
     * differently on devices set to different zones.
     */
    fun showDateAndTime(timestamp: Long) {
        val text = DateTimeFormat.forPattern(DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE).print(
            DateTime(
                timestamp,
                DateTimeZone.forID(TimeZone.getDefault().id)
            )
        )

        dateTextInput.editText?.setText(text)
    }

    /**
     * The dialog reports back through onDurationSelected, because this fragment registers itself
     * as its listener.
     */
    fun showDurationDialog(durationsAdapter: ArrayAdapter<DurationItem>) {
        val durationDialog = DurationSelectDialog()
        durationDialog.setDurationSelectDialogListener(this)
        durationDialog.setDurationsAdapter(durationsAdapter)
        durationDialog.show(childFragmentManager, "duration_picker")
    }

    fun showDatePickerDialog(initialDateMillis: Long, endDateTimeMillis: Long) {
        // The calendar spans the months from initialDateMillis to endDateTimeMillis (at least the
        // first one); the validator below decides which days in them can be picked.
        val dateConstraints = CalendarConstraints.Builder().apply {
            setStart(initialDateMillis)
            // maxOf keeps the calendar's end from falling before its start when the end time is
            // earlier than the initial date.
            setEnd(maxOf(initialDateMillis, endDateTimeMillis))

            // remove selectable dates before today and after the end date:
            // The picker's days are UTC midnights, so today is the device's date at UTC midnight.
            val todayMillis = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().millis
            // allOf requires a day to pass both validators: on or after today, and not past
            // endDateTimeMillis.
            val dateValidator =
                CompositeDateValidator.allOf(
                    listOf(
                        DateValidatorPointForward.from(todayMillis),
                        DateValidatorPointBackward.before(endDateTimeMillis)
                    )
                )
            setValidator(dateValidator)
        }

        val datePicker = MaterialDatePicker.Builder.datePicker().apply {
            setSelection(initialDateMillis)
            setCalendarConstraints(dateConstraints.build())
            // The picker opens on initialDateMillis, and its days are limited by the constraints
            // built above.
            setTheme(R.style.MaterialCalendarThemeNeutral)
        }.build()

        // The selection is a UTC-midnight instant, so it is read in UTC. Reading it in a zone west
        // of UTC would give the previous day. Joda's monthOfYear is 1-based, so January reaches
        // the presenter as 1.
        datePicker.addOnPositiveButtonClickListener { selectionMillis ->
            val time = DateTime(selectionMillis, DateTimeZone.UTC)
            presenter.onDatePicked(time.year, time.monthOfYear, time.dayOfMonth)
        }

        datePicker.show(childFragmentManager, datePicker.toString())
    }

    fun showTimePickerDialog(hour: Int, minute: Int, is24HourView: Boolean, incrementSize: Int) {
        // The dialog's chosen hour and minute go straight to the presenter; incrementSize is
        // passed through as given.
        IntervalTimePickerDialog(requireContext(), { _, selectedHour, selectedMinute -> presenter.onTimePicked(selectedHour, selectedMinute) }, hour, minute, is24HourView, incrementSize).show()
    }

    fun showNoInternetConnectionDialog() {
        val dialog = NoInternetDialog()
        // Shown on the activity's fragment manager rather than this fragment's child manager; the
        // !! throws if that manager is null.
        dialog.show(activityFragmentManager!!, "no_internet_dialog")
    }

    fun showDeleteAlertDialog() {
        DialogBuilder(requireContext())
            .setMessage(trHelper.translate("newmeeting_nav.delete_alert.message"))
            .setNegativeButton(trHelper.translate("general.dismiss"), null)
            .setPositiveButton(trHelper.translate("newmeeting_nav.delete_button")) { _, _ ->
                val presenter = presenter

                // The delete is done by the navDoc's configured action button. Its params are
                // replaced with only the meeting id before the script runs.
                val actionButtonInfo = (navDoc!! as MeetingNavDoc).actions.actionButton
                val params = hashMapOf<String, Any?>()
                // meetingData must be present when the dialog is confirmed, or the !! throws.
                params["id"] = presenter.meetingData!!.meetingId
                actionButtonInfo.setParams(params)

                // The script's result goes back to the presenter, which decides what happens after
                // the delete.
                presenter.appScriptsExecutor.executeAppScript(appScriptInfo = actionButtonInfo) {
                    presenter.onMeetingDeleted(it)
                }
            }
            .create()
            .show()
    }

    /**
     * Shows the spinner and the empty location panel, and hides the time-slot label and the
     * no-locations error from any earlier state. The custom location field and its label appear
     * only when custom locations are enabled.
     */
    fun showLocationOptionsLoading(customLocationsEnabled: Boolean) {
        locationsProgressBar.visibility = View.VISIBLE
        locationsHeaderTv.visibility = View.VISIBLE
        locationTextInput.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
        customLocationLabelTv.visibility = if (customLocationsEnabled) View.VISIBLE else View.GONE
        locationsContainerList.visibility = View.VISIBLE
        locationsBg.visibility = View.VISIBLE

        alternativeTimeslotsLabelTv.visibility = View.GONE
        noLocationsErrorTv.visibility = View.GONE
    }

    fun showLocationOptions(
        locations: List<LocationOption>,
        hasShowMore: Boolean,
        allElementsShown: Boolean
    ) {
        // Clearing first makes each call replace the list rather than append to it.
        locationsContainerList.removeAllViews()

        noLocationsErrorTv.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE

        showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreLocationsTv.text =
            trHelper.translate(if (!allElementsShown) "newmeeting_nav.show_more" else "newmeeting_nav.show_less")
        // The chevron points up (0°) when all items are shown and is flipped (180°) while more can
        // be revealed.
        showMoreChevron.rotation = if (allElementsShown) 0f else 180f
        // The click targets are reassigned on every call because the time-slot view uses the same
        // toggle views; whichever list was drawn last decides what a tap expands.
        showMoreLocationsTv.setOnClickListener { presenter.toggleLocationExpanded() }
        showMoreChevron.setOnClickListener { presenter.toggleLocationExpanded() }

        locations
            .map { location -> createLocationRowView(location) }
            .forEach { locationRowView -> locationsContainerList.addView(locationRowView) }

        if (locations.any { it.selected }) {
            //a selected location replaces any custom location text
            locationTextInput.editText?.text?.clear()
        }
    }

    /**
     * Reuses the location container to list alternative time slots as plain text rows, with the
     * same show-more handling as the location list.
     */
    fun showDifferentTimeSlotsSuggestions(
        timeslots: List<String>,
        hasShowMore: Boolean,
        allElementsShown: Boolean
    ) {
        locationsContainerList.removeAllViews()

        alternativeTimeslotsLabelTv.visibility = View.VISIBLE
        noLocationsErrorTv.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        showMoreLocationsTv.visibility = if (hasShowMore) View.VISIBLE else View.GONE
        showMoreChevron.visibility = if (hasShowMore) View.VISIBLE else View.GONE

        showMoreLocationsTv.text =
            trHelper.translate(if (!allElementsShown) "newmeeting_nav.show_more" else "newmeeting_nav.show_less")
        showMoreChevron.rotation = if (allElementsShown) 0f else 180f
        showMoreLocationsTv.setOnClickListener { presenter.toggleTimeSlotsExpanded() }
        showMoreChevron.setOnClickListener { presenter.toggleTimeSlotsExpanded() }

        timeslots
            .map { timeslot -> createTimeslotRowView(timeslot) }
            .forEach { timeslot -> locationsContainerList.addView(timeslot) }
    }

    /**
     * Builds a plain row from code: 8dp vertical padding, worked out from the system display
     * density (a density of 2.0 gives 16px), and 14sp text. A fixed dark text colour is used
     * unless a contrast appearance is active.
     */
    private fun createTimeslotRowView(timeslot: String): TextView {
        val textView = TextView(context)
        val dp = Resources.getSystem().displayMetrics.density
        textView.setPadding(0, (8f * dp).toInt(), 0, (8f * dp).toInt())
        textView.setTextColor(
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
                contrastModeHelper.getColor(ContrastModeColor.Foreground1) else Color.parseColor("#18191A")
        )
        textView.text = timeslot
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return textView
    }

    /**
     * Inflates one tappable location card. A tap asks the presenter to select that location, and
     * the selected card gets a theme-coloured outline while the others get a light grey one.
     */
    private fun createLocationRowView(location: LocationOption): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val locationRowView = inflater.inflate(
            R.layout.row_newmeeting_location,
            locationsContainerList as ViewGroup,
            false
        ) as ViewGroup
        locationRowView.setOnClickListener { _ ->
            presenter.selectLocation(location)
        }
        val locationCard =
            locationRowView.findViewById<MaterialCardView>(R.id.locationCardView)!!
        val locationNameTv = locationRowView.findViewById<TextView>(R.id.locationNameTv)!!
        val locationCapacityTv = locationRowView.findViewById<TextView>(R.id.locationCapacityTv)!!
        val locationDetailsTv = locationRowView.findViewById<TextView>(R.id.locationDetailsTv)!!

        val strokeColor = if (location.selected) {
            ThemeHelper.getInstance().let { themeHelper ->
                themeHelper.parseColor(
                    themeHelper.currentTheme().default.path("navigation_bar").path("background_color").asText(),
                    Color.WHITE
                )
            }
        } else {
            Color.parseColor("#FFDDDDDD")
        }
        locationCard.setStrokeColor(strokeColor)
        locationNameTv.text = location.name

        // Builds text such as " · 8 " followed by the translated capacity word, placed after the
        // name that is shown in a separate view.
        val formattedCapacity = String.format(
            " · %1s %2s",
            location.capacity, trHelper.translate("newmeeting_nav.capacity")
        )
        locationCapacityTv.text = formattedCapacity
        locationDetailsTv.text = location.details

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            locationCard.setCardBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
            locationNameTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            locationCapacityTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            locationDetailsTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        }

        return locationRowView
    }

    /**
     * When locations exist but none can be offered, the error text is shown. When no locations are
     * set up at all (true), the error stays hidden and the whole location panel is hidden instead.
     * The field box turns transparent so it no longer looks like part of that panel.
     */
    fun showNoLocationsAvailable(hasNoLocationsSetUp: Boolean) {
        showMoreLocationsTv.visibility = View.GONE
        showMoreChevron.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        locationsContainerList.removeAllViews()
        noLocationsErrorTv.visibility = if (hasNoLocationsSetUp) View.GONE else View.VISIBLE

        if (hasNoLocationsSetUp) {
            //without any locations set up, the location section is hidden
            val viewsToHide = listOf(locationsBg, locationsHeaderTv, customLocationLabelTv)
            viewsToHide.forEach { it.visibility = View.GONE }
            locationTextInput.setBoxBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun showToastMessage(message: String?) {
        // Uses the application context, so the toast does not depend on the fragment still being
        // attached.
        Toast.makeText(MainApplication.appContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
        createButton.isEnabled = true
    }

    fun disableCreateMeetingButton() {
        createButton.isEnabled = false
    }

    fun showCreateButton() {
        createButton.visibility = View.VISIBLE
    }

    fun hideCreateButton() {
        createButton.visibility = View.GONE
    }

    fun showCreateProgressBar() {
        createProgressBar.visibility = View.VISIBLE
    }

    fun hideCreateProgressBar() {
        createProgressBar.visibility = View.GONE
    }

    fun showDeleteButton() {
        deleteMeeting.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        deleteMeeting.visibility = View.GONE
    }

    /**
     * Lets the presenter open the suggestion list after it loads results, without waiting for more
     * typing.
     */
    fun showDropDown() = participantsAutoComplete.showDropDown()

    fun showTitleText(titleText: String?) {
        titleTextInput.editText?.setText(titleText)
    }

    fun showLocationText(locationText: String?) {
        locationTextInput.editText?.setText(locationText)
    }

    fun showNotesText(notesText: String?) {
        notesTextInput.editText?.setText(notesText)
    }

    fun showLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.VISIBLE
    }

    fun hideLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.GONE
    }

    /**
     * Shows each RecipientItem's toString in the row's R.id.text view, using the dark or light row
     * layout chosen in onViewCreated.
     */
    private class RecipientAdapter(
        context: Context,
        resource: Int
    ) : ArrayAdapter<RecipientItem>(
        context,
        resource,
        R.id.text
    ) {
        // suggestions are supplied by the presenter, so the adapter does no filtering of its own
        private val recipientFilter: Filter = object : Filter() {
            // Returns empty results, and publishResults does nothing, so typing never changes the
            // adapter's contents; only the presenter's updates do.
            override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) = Unit
        }

        override fun getFilter(): Filter {
            return recipientFilter
        }
    }

    /**
     * A duration choice built from a raw value map and a map of templates; values holds each
     * template rendered against the raw map.
     */
    class DurationItem(
        private val original: Map<String, Any>,
        private val mustacheTemplates: Map<String, Any>
    ) {
        val values: MutableMap<String, Any>
        override fun toString(): String {
            // ArrayAdapter shows an item by its toString, so the dropdown shows the rendered
            // title, or an empty row if title is missing or is not a String.
            return values["title"] as? String ?: ""
        }

        /**
         * Equality covers the raw map, the templates and the rendered values, and hashCode
         * combines the same three, so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DurationItem) return false
            if (original != other.original) return false
            if (mustacheTemplates != other.mustacheTemplates) return false
            if (values != other.values) return false
            return true
        }

        override fun hashCode(): Int {
            var result = original.hashCode()
            result = 31 * result + mustacheTemplates.hashCode()
            result = 31 * result + values.hashCode()
            return result
        }

        /**
         * For each template key, renders the template with the original map as its context and
         * parses the rendered text into a value. A template that is not a String makes the cast
         * throw while the item is being built.
         */
        init {
            val renderValues = RenderValues(original)
            values = HashMap()
            for (key in mustacheTemplates.keys) {
                val script = mustacheTemplates[key] as String?

                val renderValue = TemplateRenderer.render(script, renderValues)
                values[key] = ServiceLocator.valueParser().parse(renderValue)
            }
        }
    }

    /**
     * This screen does nothing when a reload is triggered.
     */
    override fun onReloadTriggered() = Unit
}
