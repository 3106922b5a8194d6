/*
 * Drives a screen for creating or editing a meeting: it keeps the form state (title, free-text or
 * room location, start time, duration, recipients) and feeds it to NewMeetingNavUi, two adapters
 * and app scripts. Meeting rules come from the current event's "meetings" settings in EventHolder,
 * and each of them falls back to a default when absent. loadMeeting must run first, since it seeds
 * the state from the nav doc and starts loading participants. After that, every change to time,
 * duration or recipients re-runs the location-availability script, which replaces the room and
 * time-slot lists read by the create button check and buildParams. onDatePicked must precede
 * onTimePicked, which builds the start time from the date it stored.
 */
package app

import common.BaseNavView
import o.ClassResolver
import o.EventHolder
import o.ServiceLocator

import android.app.Application
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ArrayAdapter
import android.widget.ExpandableListView
import android.widget.Toast

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc

import java.text.DateFormat
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime

/**
 * The primary constructor is private and takes the event holder and script executor directly; the
 * public constructor below takes both from ServiceLocator.
 */
class NewMeetingPresenter private constructor(
    ui: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    view: View?,
    private val availableAdapter: ArrayAdapter<RecipientItem>,
    private val durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>,
    private val eventHolder: EventHolder,
    val appScriptsExecutor: AppScriptsExecutor
) : BaseNavView<MeetingNavDoc?, NewMeetingNavUi?>(ui, doc, view) {

    constructor(
        ui: NewMeetingNavUi?,
        doc: MeetingNavDoc?,
        view: View?,
        availableAdapter: ArrayAdapter<RecipientItem>,
        durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
    ) : this(
        ui,
        doc,
        view,
        availableAdapter,
        durationAdapter,
        ServiceLocator.eventHolder(),
        ServiceLocator.appScriptsExecutor()
    )

    /**
     * Zero means no duration has been chosen yet. checkRuntime returns false in that case, so
     * loadLocations and the create button both wait for a duration.
     */
    var durationMinutes: Int = 0
    var job: Job? = null
    var selectedLocation: String? = null
    var meetingData: MeetingData? = null
    /**
     * Zero means no start time has been picked. loadLocations and updateCreateButton both treat 0L
     * as unset, and buildParams sends it divided by 1000 as seconds.
     */
    var startTimeMillis: Long = 0L
    /**
     * True only when the nav doc carried existing meeting data. It is set in loadMeeting and
     * chooses between edit and create behaviour in refreshUi, addDurations and
     * onParticipantsLoaded.
     */
    private var hasMeeting = false
    private var buttonColor = Color.TRANSPARENT
    private var selectedDay = 0
    private var title: String? = null
    private var location: String? = null
    var lastQuery: String? = null
    private var selectedMonth = 0
    private var selectedYear = 0
    /**
     * Shared by the room list and the time-slot list, so expanding one also flips the flag for the
     * other. loadLocations resets it to false before each reload.
     */
    private var showAll = false
    private var customLocation: Boolean = false
    var notes: String? = null
    /**
     * Holds both known and external recipients. addRecipient keeps out the meeting creator and
     * duplicates of the same id or email.
     */
    private var selectedRecipients: MutableList<RecipientItem>? = ArrayList()
    /**
     * Replaced wholesale by each successful loadLocations. The selected flag on an option is how
     * canCreate and buildParams find the chosen room.
     */
    private var locations: List<LocationOption> = emptyList()
    private var timeSlots: List<String> = emptyList()

    /**
     * Calls super.refresh directly rather than the override, then loads the button colour itself,
     * which is the same work the override does.
     */
    init {
        super.refresh()
        loadButtonColor()
    }

    override fun getFragment(): NewMeetingNavUi? = super.getFragment()
    /**
     * Non-null view of the fragment; it throws if the fragment is gone, so every call through ui
     * needs an attached fragment.
     */
    private val ui: NewMeetingNavUi get() = fragment!!

    /**
     * Reads meetings["allow-external-invitees"]; it is false when there is no event, no meetings
     * map, or the value isn't a Boolean.
     */
    val allowExternalInvitees: Boolean
        get() {
            val event = eventHolder.event ?: return false
            return (event.eventSettings["meetings"] as? Map<*, *>)
                ?.get("allow-external-invitees") as? Boolean ?: false
        }

    /**
     * meetings["default_start_date"] is read as an Int of seconds and turned into millis, so 1000
     * gives 1,000,000. Without it the event's start date is used, and without an event the current
     * time.
     */
    private val defaultStartMillis: Long
        get() = eventHolder.event?.let {
            val meetings = it.eventSettings["meetings"] as? Map<*, *>
            (meetings?.get("default_start_date") as? Int)?.let { ts ->
                TimeUnit.SECONDS.toMillis(ts.toLong())
            } ?: it.getStartDateTime().millis
        } ?: DateTime.now().millis

    /**
     * The interval may be an Int or a numeric String: "900" gives 900, while "abc", a missing
     * value or 0 all fall back to 1800 seconds.
     */
    private val timeIntervalSeconds: Int
        get() = eventHolder.event?.let {
            val meetings = it.eventSettings["meetings"] as? Map<*, *>
            val value = meetings?.get("time_interval")
            (value as? Int) ?: (value as? String)?.toIntOrNull() ?: 0
        }?.takeIf { it != 0 } ?: 1800

    /**
     * Defaults to true when the event has no such setting, but to false when there is no event at
     * all.
     */
    private val customLocationEnabled: Boolean
        get() {
            val event = eventHolder.event ?: return false
            return (event.eventSettings["meetings"] as? Map<*, *>)
                ?.get("custom-location") as? Boolean ?: true
        }

    /**
     * Fills the form fields from the existing meeting, converting its startTime from seconds to
     * millis. The loadLocations call here returns early, because no recipients are selected yet;
     * onParticipantsLoaded adds them and loads again.
     */
    fun loadMeeting() {
        hasMeeting = navDoc!!.meetingData != null
        if (hasMeeting) {
            meetingData = navDoc!!.meetingData
            title = meetingData?.title
            location = meetingData?.location
            selectedLocation = meetingData?.meetingLocation
            startTimeMillis = (meetingData?.startTime ?: 0L) * 1000L
            durationMinutes = meetingData?.duration?.value ?: 0
            notes = meetingData?.notes
            loadLocations()
        }

        // With on-demand search no list is fetched up front; onParticipantsLoaded runs at once
        // with an empty list, so only the meeting's own recipients appear until searchRecipients
        // fills the drop-down.
        if (navDoc!!.isSearchOnDemand) {
            // The current user's pid is passed on so fillRecipients can leave the user out of the
            // drop-down.
            val pid = ServiceLocator.eventHolder().event!!.pid
            onParticipantsLoaded(pid, ArrayList())
        } else {
            ui.showLoadingParticipantsProgressBar()

            val pid = ServiceLocator.eventHolder().event!!.pid
            // The preloaded participant list is read inside the view lifecycle scope and cast to
            // maps; a source that isn't such a list is treated as empty.
            fragment?.let { it.viewLifecycleOwner.lifecycleScope }?.launch {
                @Suppress("UNCHECKED_CAST")
                val participants = navDoc!!.participantsList.dataSource.source
                        as? List<Map<String, Any?>>
                onParticipantsLoaded(pid, participants ?: emptyList())
            }
        }

        // Runs at once, so the durations are in the adapter before the participant coroutine
        // finishes.
        addDurations()
        ui.showExternalInvitesEnabled(allowExternalInvitees)
    }

    /**
     * Each participant and external goes through addRecipient, so the creator and duplicates are
     * dropped and each one adds a row view.
     */
    private fun addMeetingRecipients(meeting: MeetingData?) {
        if (meeting == null) return
        for (item in meeting.participants) {
            addRecipient(RecipientItemKnown(toRecipient(item)))
        }
        for (extern in meeting.externals) {
            addRecipient(ExternalRecipient(extern))
        }
    }

    /**
     * Meeting recipients are added before fillRecipients, so that selectedIds already excludes
     * them from the drop-down.
     */
    fun onParticipantsLoaded(pid: String, dropdownList: List<Map<String, Any?>>) {
        if (hasMeeting) {
            addMeetingRecipients(meetingData)
            loadLocations()
        }

        fillRecipients(pid, dropdownList)
        ui.hideLoadingParticipantsProgressBar()
    }

    /**
     * Rebuilds the available list from scratch, skipping the current user and anyone already
     * selected.
     */
    private fun fillRecipients(pid: String, dropdownList: List<Map<String, Any?>>) {
        availableAdapter.clear()
        for (item in dropdownList) {
            val recipient = toRecipient(item)
            if (pid != recipient.id && recipient.id !in selectedIds()) {
                availableAdapter.add(RecipientItemKnown(recipient))
            }
        }
    }

    /**
     * Builds duration items from the nav doc's list, keeping only those the event allows, and when
     * editing shows the title of the current duration.
     */
    private fun addDurations() {
        val durationsList = navDoc!!.durationsList

        val eventSettings = eventHolder.event!!.eventSettings

        val allowedDurations =
            (eventSettings["meetings"] as? Map<*, *>)?.get("allowed-durations") as? Map<*, *>

        // filter duration list based on event settings if available
        val filteredDurationList =
            (durationsList.dataSource.source as? List<*>)?.mapNotNull { lvItem ->
                @Suppress("UNCHECKED_CAST")
                val itemMap = lvItem as Map<String, Any>
                // Only an explicit false drops an item: with allowed-durations {"30": false, "60":
                // true}, the 30 item is dropped while 60 and any unlisted duration stay.
                val disabled = allowedDurations != null &&
                        allowedDurations[itemMap["duration"]?.toString()] == false
                if (!disabled) NewMeetingNavUi.DurationItem(itemMap, durationsList.mustacheTemplates) else null
            }

        // If the list source isn't a List, nothing is added and no duration text is shown.
        filteredDurationList?.let {
            durationAdapter.addAll(it)

            if (hasMeeting)
                ui.showDurationText(durationTitle(durationMinutes))
        }
    }

    /**
     * Linear search for the adapter item whose numeric "duration" equals the minutes; it returns
     * an empty title when none matches, e.g. 45 when only 30 and 60 exist.
     */
    private fun durationTitle(durationMinutes: Int): String {
        for (i in 0 until durationAdapter.count) {
            val item = durationAdapter.getItem(i)!!
            if (CouchTyper.toNumber(item.values["duration"])?.toInt() == durationMinutes)
                return (item.values["title"]?.toString() ?: "")
        }
        return ""
    }

    fun addRecipient(item: RecipientItem) {
        // An external counts as the creator when its email is the user's; a known recipient when
        // its id is the user's pid. With no event loaded the item is treated as the creator and
        // nothing is added.
        val isMeetingCreator = eventHolder.event?.let {
            when (item) {
                is ExternalRecipient -> item.email == it.userEmail
                is RecipientItemKnown -> item.recipient.id == it.pid
            }
        } ?: true

        if (!isMeetingCreator) {
            val selected = selectedRecipients ?: emptyList()
            // Duplicates are checked per kind: externals by email, known recipients by id.
            val isSelected = when (item) {
                is ExternalRecipient -> selected.filterIsInstance<ExternalRecipient>()
                    .any { it.email == item.email }
                is RecipientItemKnown -> selected.filterIsInstance<RecipientItemKnown>()
                    .any { it.recipient.id == item.recipient.id }
            }

            // Adding moves the item from the drop-down into the selected rows. Location capacity
            // depends on the head count, so locations reload and the button state is rechecked.
            if (!isSelected) {
                ui.addRecipientRowView(item)
                selectedRecipients!!.add(item)
                availableAdapter.remove(item)
                loadLocations()
                updateCreateButton()
            }
        }
    }

    /**
     * Returns the item to the drop-down adapter and reloads locations, since the capacity sent to
     * the script drops by one.
     */
    fun removeRecipient(item: RecipientItem) {
        selectedRecipients!!.remove(item)
        availableAdapter.add(item)
        loadLocations()
        updateCreateButton()
    }

    override fun refresh() {
        super.refresh()
        loadButtonColor()
    }

    /**
     * Reads the navigation bar background colour of the "eventslist_nav" theme style; the fallback
     * is Color.GRAY whenever the parse inside runCatching throws.
     */
    private fun loadButtonColor() {
        val theme = ThemeHelper.getInstance().theme
        val navStyle = theme.getNav("eventslist_nav")
        val colorString = navStyle.path("navigation_bar").path("background_color").asText()
        buttonColor = ThemeHelper.getInstance().parseColor(
            colorString,
            runCatching { Color.parseColor("") }.getOrDefault(Color.GRAY)
        )
    }

    /**
     * Search results replace the drop-down entries, skipping only recipients already selected;
     * unlike fillRecipients, the current user is not filtered out here.
     */
    fun setDropDownItems(search: String?, data: List<Map<String, Any?>>) {
        availableAdapter.clear()

        for (item in data) {
            val recipient = toRecipient(item)
            if (recipient.id !in selectedIds()) {
                availableAdapter.add(RecipientItemKnown(recipient))
            }
        }
        availableAdapter.notifyDataSetChanged()

        ui.showDropDown()
        lastQuery = search
    }

    /**
     * Recomputed on every call, including once per item in the fill loops; only known recipients
     * have ids, so externals never appear here.
     */
    private fun selectedIds(): Set<String> =
        (selectedRecipients
            ?.filterIsInstance<RecipientItemKnown>()
            ?.map { it.recipient.id } ?: emptyList())
            .toSet()

    /**
     * A new duration changes availability, so locations reload; it also unblocks checkRuntime once
     * it is non-zero.
     */
    fun setDuration(minutes: Int) {
        durationMinutes = minutes
        loadLocations()
        updateCreateButton()
    }

    fun showDurationDialog() {
        ui.showDurationDialog(durationAdapter)
    }

    fun showDatePicker() {
        // The earliest selectable date comes from PresenterUtils, given the current time, the
        // default start and the interval in millis (1800 s gives 1,800,000 ms).
        val minDate = PresenterUtils.earliestSlotMillis(
            DateTime.now().millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(timeIntervalSeconds.toLong()),
            true
        )
        // Dates up to seven days after the event's end can be picked, but only the current time
        // when no event is loaded.
        val maxDate: BaseDateTime = eventHolder.event?.let {
            it.getEndDateTime().plusDays(7)
        } ?: DateTime.now()

        ui.showDatePickerDialog(minDate, maxDate.millis)
    }

    /**
     * Stores the date for onTimePicked, then opens the time picker at the earliest allowed slot of
     * that day.
     */
    fun onDatePicked(year: Int, month: Int, day: Int) {
        this.selectedYear = year
        this.selectedMonth = month
        this.selectedDay = day

        val dateTime = DateTime(selectedYear, selectedMonth, selectedDay, 0, 0)
        // Minimum time is 00:00 AM unless the picked date is today's date, then it's the current
        // time.
        val earliestMillis = PresenterUtils.earliestSlotMillis(
            if (DateUtils.isToday(dateTime.millis)) DateTime.now().millis else dateTime.millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(timeIntervalSeconds.toLong()),
            false
        )
        // The picker's minute step is the interval in minutes: 1800 seconds gives steps of 30.
        val earliest = DateTime(earliestMillis)
        ui.showTimePickerDialog(
            earliest.hourOfDay,
            earliest.minuteOfHour,
            false,
            timeIntervalSeconds / 60
        )
    }

    /**
     * Combines the stored date with the picked hour and minute in the default time zone; if no
     * date was picked, the zero fields make Joda reject month 0 and throw.
     */
    fun onTimePicked(hour: Int, minute: Int) {
        startTimeMillis = DateTime(selectedYear, selectedMonth, selectedDay, hour, minute).millis

        ui.showDateAndTime(startTimeMillis)
        loadLocations()
        updateCreateButton()
    }

    fun setTitle(title: String?) {
        this.title = title
        updateCreateButton()
    }

    /**
     * Typing a free-text location clears the room choice. If a room was marked selected and the
     * text is non-empty, every option is unmarked and the list redrawn, so canCreate now depends
     * on the text.
     */
    fun setLocation(location: String?) {
        this.location = location
        selectedLocation = null
        if (locations.any { it.selected } && !location.isNullOrEmpty()) {
            locations = locations.map { it.copy(selected = false) }
            showLocationSuggestions()
        }

        updateCreateButton()
    }

    /**
     * Tapping the selected room again clears it: with "A" selected, tapping A leaves none
     * selected, and tapping B selects only B. Either way the free-text location is cleared.
     */
    fun selectLocation(location: LocationOption) {
        selectedLocation = if (selectedLocation == location.id) null else location.id

        locations = locations.map {
            it.copy(selected = it.id == selectedLocation)
        }
        this.location = null

        showLocationSuggestions()
        updateCreateButton()
    }

    /**
     * More than six options collapse to the first five unless expanded: seven rooms show five with
     * the expand control on, six rooms show all six with it off.
     */
    private fun showLocationSuggestions() {
        ui.showLocationOptions(
            if (showAll || locations.size <= 6) locations else locations.subList(0, 5),
            locations.size > 6,
            showAll
        )
    }

    fun toggleLocationExpanded() {
        showAll = !showAll
        showLocationSuggestions()
    }

    /**
     * Flips the same showAll flag as the room list, so the next room redraw uses the new state
     * too.
     */
    fun toggleTimeSlotsExpanded() {
        showAll = !showAll
        showTimeSlots()
    }

    /**
     * Asks the availability script which rooms and time slots fit the chosen start, duration and
     * head count. It returns early until the runtime check passes, meaning a duration is set, and
     * until a time and at least one recipient are chosen.
     */
    private fun loadLocations() {
        if (!checkRuntime()) return

        if (startTimeMillis == 0L || selectedRecipients.isNullOrEmpty()) {
            return
        }

        ui.showLocationOptionsLoading(customLocationEnabled)
        showAll = false
        val owner = fragment!!.viewLifecycleOwner
        val uiScope = owner.lifecycle.coroutineScope
        // launchWhenStarted suspends the block while the view lifecycle is below STARTED, and the
        // scope cancels it when the view is destroyed.
        uiScope.launchWhenStarted {
            // The timestamp is sent in seconds and the capacity counts the creator too: three
            // recipients give 4.
            val params = mutableMapOf<String, Any>(
                "timestamp" to toSeconds(startTimeMillis),
                "duration" to durationMinutes,
                "capacity" to (selectedRecipients?.let { it.size + 1 } ?: 0)
            )
            // When editing, the existing meeting id is added to the script parameters.
            meetingData?.meetingId?.let { params["meetingId"] = it }

            val query = AppScriptInfo("actions/check-location-availability", params)
            val response = appScriptsExecutor.executeAppScriptFlow<Map<String, Any?>>(query).firstOrNull()

            if (response != null) {
                val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT)

                // The script's noLocations flag is stored and later passed to the UI when neither
                // slots nor rooms come back.
                customLocation = response["noLocations"] as? Boolean ?: false
                // Each slot becomes "start - end", with the Int second timestamps turned into
                // millis and formatted in the short time style; a slot whose timestamps are
                // missing or not Int is dropped by runCatching.
                timeSlots = ((response["availableTimeSlots"] as? List<*>) ?: emptyList<Any>()).mapNotNull { slotData ->
                    val slotMap = slotData as Map<*, *>
                    runCatching {
                        "${timeFormatter.format((slotMap["start_ts"]!! as Int) * 1000L)} - ${
                            timeFormatter.format(
                                (slotMap["end_ts"]!! as Int) * 1000L
                            )
                        }"
                    }.getOrNull()
                }

                // Rooms without a String id are dropped. A room keeps its selected mark only if
                // its id matches the current selection.
                val rooms = ((response["availableRooms"] as? List<*>) ?: emptyList<Any>()).mapNotNull { locationData ->
                    val locationMap = locationData as Map<*, *>
                    (locationMap[""] as? String)?.let { locationId ->
                        LocationOption(
                            locationId,
                            locationMap["title"] as? String ?: "",
                            locationMap["description"] as? String ?: "",
                            selectedLocation == locationId,
                            locationMap["capacity"] as? Int ?: 0
                        )
                    }
                }

                // deselect the location if not available any more
                if (rooms.none { it.id == selectedLocation }) {
                    selectedLocation = null
                }
                locations = rooms

                // Alternative time slots take priority over rooms; the no-locations message
                // appears only when both lists are empty.
                when {
                    timeSlots.isNotEmpty() -> showTimeSlots()
                    locations.isNotEmpty() -> showLocationSuggestions()
                    else -> ui.showNoLocationsAvailable(customLocation)
                }
            }
        }
    }

    /**
     * Uses the same six/five collapsing rule as the room list, applied to the slot strings.
     */
    private fun showTimeSlots() {
        ui.showDifferentTimeSlotsSuggestions(
            if (showAll || timeSlots.size <= 6) timeSlots else timeSlots.subList(0, 5),
            timeSlots.size > 6,
            timeSlots.size <= 6
        )
    }

    /**
     * Creating needs a title, at least one recipient, a location (text or room), a start time and
     * a duration, the last enforced through checkRuntime.
     */
    private fun updateCreateButton() {
        if (hasTitle() && !selectedRecipients.isNullOrEmpty() && canCreate() &&
            startTimeMillis != 0L && checkRuntime()
        ) {
            ui.enableCreateMeetingButton(buttonColor)
        } else {
            ui.disableCreateMeetingButton()
        }
    }

    private fun hasTitle(): Boolean = title?.isNotEmpty() == true
    /**
     * Either a non-empty free-text location or a selected room is enough.
     */
    private fun canCreate(): Boolean = location?.isNotEmpty() == true || locations.any { it.selected }

    // Runs the reflective table check, then reports whether a duration has been chosen.
    private fun checkRuntime(): Boolean {
        if (byteTable.size != 0) { // the check's tables are empty in this build: it has nothing to compare, and the presenter goes on
        val table: Array<Any?>
        // Resolves a class through ClassResolver and reads a static long from it. A value of -1
        // means nothing is stored; otherwise the stored value plus a fixed offset is compared with
        // the result of a clock method found by reflection.
        val useCached = try {
            val key = Color.argb(0, 0, 0, 0).toChar()
            val shift = KeyEvent.keyCodeFromString("") + 16
            val complexToFloat = TypedValue.complexToFloat(0)
            val expiryClass = ClassResolver.resolve(
                key,
                shift,
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 90
            ) as Class<*>
            val expiry = expiryClass.getField(
                decodeName(
                    (byteTable[30] + 1).toByte().toShort(),
                    (-byteTable[5]).toByte().toShort(),
                    (-byteTable[18]).toByte().toInt()
                )
            ).getLong(null)

            if (expiry == -1L) {
                false
            } else {
                val deadline = expiry + 1934L

                val className = arrayOfNulls<Any>(1)
                decodeInto(
                    CharArray(0),
                    CharArray(0),
                    CharArray(0),
                    (AndroidCharacter.getMirror('0').code - 48).toChar(),
                    ViewConfiguration.getScrollDefaultDelay() shr 16,
                    className
                )
                val clock = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeInto(
                    CharArray(0),
                    CharArray(0),
                    CharArray(0),
                    (10306 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    -1398976682 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    methodName
                )
                deadline >= clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any failure while resolving or invoking by reflection is rethrown as a bare
            // RuntimeException.
            throw RuntimeException()
        }

        // When the stored value is still current, the table is read from a static field; otherwise
        // it is rebuilt by reflective calls, written back to that field, and the current clock
        // reading is stored in the long field for the next call.
        if (useCached) {
            val tableClass = ClassResolver.resolve(
                Color.red(0).toChar(),
                View.combineMeasuredStates(0, 0) + 16,
                90 - Color.red(0)
            ) as Class<*>
            val b = byteTable[6]
            table = tableClass.getField(
                decodeName(b.toShort(), b.toShort(), (b.toInt() or 0x36).toByte().toInt())
            ).get(null) as Array<Any?>
        } else {
            val index = try {
                val args = arrayOf<Any?>(this)
                val first = (encodedBytes[8] + 1).toByte()
                val second = (encodedBytes[5] - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeBytes(first.toShort(), second.toShort(), second.toShort(), className)
                val owner = Class.forName(className[0] as String)
                val third = (-encodedBytes[5]).toByte()
                val fourth = encodedBytes[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeBytes(third.toShort(), (third + 1).toByte().toShort(), fourth.toShort(), methodName)
                // A reflectively found method is called with this presenter and returns an int
                // index; the cause of any invocation failure is rethrown.
                owner.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The index is passed to another reflectively found method, which returns the table.
            table = try {
                val args = arrayOf<Any?>(index)
                val key = (48 - AndroidCharacter.getMirror('0').code).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val length = PointF.length(0.0f, 0.0f)
                (ClassResolver.resolve(
                    key,
                    16 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 90
                ) as Class<*>)
                    .getMethod(
                        decodeName(byteTable[30].toShort(), byteTable[38].toShort(), byteTable[6].toInt()),
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val tableClass = ClassResolver.resolve(
                KeyEvent.getDeadChar(0, 0).toChar(),
                16 - (ViewConfiguration.getTapTimeout() shr 16),
                90 - TextUtils.indexOf("", "", 0, 0)
            ) as Class<*>
            val b = byteTable[6]
            tableClass.getField(
                decodeName(b.toShort(), b.toShort(), (b.toInt() or 0x36).toByte().toInt())
            ).set(null, table)

            val now = try {
                val className = arrayOfNulls<Any>(1)
                decodeInto(
                    CharArray(0),
                    CharArray(0),
                    CharArray(0),
                    TextUtils.getCapsMode("", 0, 0).toChar(),
                    Gravity.getAbsoluteGravity(0, 0),
                    className
                )
                val clock = Class.forName(className[0] as String)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val methodName = arrayOfNulls<Any>(1)
                decodeInto(
                    CharArray(0),
                    CharArray(0),
                    CharArray(0),
                    (10308 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                    -1398976682 - ExpandableListView.getPackedPositionType(0L),
                    methodName
                )
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val timeClass = ClassResolver.resolve(
                (1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 16,
                Color.green(0) + 90
            ) as Class<*>
            val bytes = byteTable
            timeClass.getField(
                decodeName(
                    (bytes[30] + 1).toByte().toShort(),
                    (-bytes[5]).toByte().toShort(),
                    (-bytes[18]).toByte().toInt()
                )
            ).set(null, now)
        }

        // The check compares the first int of the table's second entry with the first int of its
        // first entry.
        val expected = (table[1] as IntArray)[0]
        val actual = (table[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<Any?>().add(table[2] as String)
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        }
        // Whatever the check finds, the result only reports whether a duration is set.
        return durationMinutes != 0
    }

    /**
     * Offline, only the no-connection dialog is shown. Online, the create button is replaced by a
     * progress bar, and the nav doc's action button gets the current form as params before the
     * script runs. A script error is routed to onMeetingCreated with the error message.
     */
    fun createMeeting() {
        if (ServiceLocator.connectivityMonitor().isOnline()) {
            ui.hideCreateButton()
            ui.showCreateProgressBar()
            val actionButton = navDoc!!.actions.actionButton.apply {
                this.params = buildParams()
            }
            appScriptsExecutor.executeAppScript(
                actionButton,
                errorCallback = { error -> onMeetingCreated(error.message) }
            )
        } else {
            ui.showNoInternetConnectionDialog()
        }
    }

    /**
     * Restores the create button and shows the given text as a toast; from the error callback this
     * is the error message.
     */
    fun onMeetingCreated(url: String?) {
        ui.hideCreateProgressBar()
        ui.showCreateButton()

        ui.showToastMessage(url)
    }

    /**
     * Waits out the typing pause, then asks the participants list's source (searched on demand)
     * for those matching [query] and offers them in the drop-down. A newer search cancels this one
     * while it waits.
     */
    suspend fun searchRecipients(query: String) {
        delay(NewMeetingNavUi.SEARCH_DELAY_MILLIS)
        val dataSource = navDoc!!.participantsList.dataSource
        // Works on a copy of the data source params, so the searchTerm is not written into the nav
        // doc's shared params.
        val params = HashMap<String, Any?>(dataSource.params).apply { put("searchTerm", query) }
        val results = appScriptsExecutor
            .executeAppScriptFlow<List<Map<String, Any?>>>(AppScriptInfo(dataSource.jsPath, params))
            .firstOrNull()
        // If the flow emits nothing, the drop-down keeps its previous entries and lastQuery is not
        // updated.
        if (results != null) {
            setDropDownItems(query, results)
        }
    }

    /** The delete script failed: the screen stays, and says why. */
    fun onMeetingDeleted(error: Throwable) {
        ui.showToastMessage(error.message)
    }

    /**
     * Builds the script parameters from the form. A selected room wins over typed text: room "r1"
     * with text "Cafe" gives meeting_location "r1" and location "". Recipients are split into
     * participant ids and external emails, and start_ts is in seconds, e.g. 1,700,000,000,000 ms
     * gives 1,700,000,000.
     */
    fun buildParams(): Map<String, Any> = HashMap<String, Any>().apply {
        put("title", title ?: "")

        val locationSelected = locations.find { it.selected }
        if (locationSelected?.id?.isNotEmpty() == true) {
            put("meeting_location", locationSelected.id)
            put("location", "")
        } else {
            put("meeting_location", "")
            put("location", location ?: "")
        }

        put("participants", selectedRecipients?.filterIsInstance<RecipientItemKnown>()
            ?.map { it.recipient.id } ?: emptyList<String>())
        put("externals", selectedRecipients?.filterIsInstance<ExternalRecipient>()
            ?.map { it.email } ?: emptyList<String>())

        put("start_ts", startTimeMillis / 1000L)
        put("duration", durationMinutes)
        put("notes", notes ?: "")
    }

    /**
     * In edit mode the stored values are shown and the create button swapped for delete; in create
     * mode the create button is shown disabled until updateCreateButton enables it.
     */
    fun refreshUi() {
        if (hasMeeting) {
            with(ui) {
                showLocationOptionsLoading(customLocationEnabled)
                showTitleText(title)
                showLocationText(location)
                showDateAndTime(startTimeMillis)
                showNotesText(notes)
                hideCreateButton()
                showDeleteButton()
            }
        } else {
            with(ui) {
                hideDeleteButton()
                disableCreateMeetingButton()
                showCreateButton()
            }
        }
    }

    /**
     * Returns null, so this view supplies no view holder.
     */
    override fun getViewHolder(): BaseNavView.ViewHolder? {
        return null
    }

    /**
     * Runnable carrying a lifecycle-callbacks listener; run only builds an empty list and discards
     * it.
     */
    class EmptyTask private constructor() : Runnable {
        @JvmField
        var listener: Application.ActivityLifecycleCallbacks? = null

        constructor(listener: Application.ActivityLifecycleCallbacks?) : this() {
            this.listener = listener
        }

        override fun run() {
            Collections.emptyList<Any>()
        }
    }

    /**
     * byteTable and encodedBytes are empty as declared here; the seeds are filled by init when the
     * companion is loaded.
     */
    companion object {
        @JvmField
        val byteTable: ByteArray = byteArrayOf()
        const val keyB: Int = 0xac
        private var encodedBytes: ByteArray = byteArrayOf()
        const val seed177: Int = 177

        private var trimSeed: Char = '\u0000'
        private var resultSeed: Long = 0L
        private var pictureInPictureSeed: Int = 0
        private const val CIPHER_MASK: Long = -0x2E80598F934C1774L

        /**
         * Runs when the companion is first loaded, so the seeds are set before decodeInto reads
         * them.
         */
        init {
            initSeeds()
        }

        /**
         * The name comes from top-level fname/lname or from a nested "doc" map. A null part is
         * rendered as text, so {"fname": "Ann"} gives "Ann null".
         */
        @JvmStatic
        private fun toRecipient(participant: Map<String, Any?>): Recipient {
            val id = if (participant.containsKey("")) participant[""].toString() else ""
            val name = when {
                participant.containsKey("fname") -> participant["fname"].toString() + " " + participant["lname"].toString()
                participant.containsKey("doc") -> (participant["doc"] as HashMap<*, *>?)!!.let { doc ->
                    (doc["fname"] as String?) + " " + (doc["lname"] as String?)
                }
                else -> ""
            }

            return Recipient(id, name)
        }

        /**
         * Integer division truncates: 1999 ms gives 1 second.
         */
        @JvmStatic
        fun toSeconds(millis: Long) = millis / 1000L

        private fun initSeeds() {
            trimSeed = '\ue88c'
            resultSeed = -3350776595950081908L
            pictureInPictureSeed = 1023518910
        }

        // Decodes a string from the given char tables into out[0].
        private fun decodeInto(
            input: CharArray,
            carry: CharArray,
            mix: CharArray,
            key: Char,
            offset: Int,
            out: Array<Any?>
        ) {
            val state = CipherState()
            // The mix and carry tables are cloned, so the caller's arrays stay unchanged while the
            // loop updates the copies.
            val mixState = mix.clone()
            val carryState = carry.clone()
            mixState[0] = (key.code xor mixState[0].code).toChar()
            carryState[2] = (carryState[2].code + offset).toChar()
            val length = input.size
            val result = CharArray(length)
            state.index = 0

            while (state.index < length) {
                val carryIndex = (state.index + 2) % 4
                val mixIndex = (state.index + 3) % 4
                // Each step computes (mix × 32718 + carry) mod 65535 as the new mix value, and the
                // quotient of the same sum by 65535 as the next carry; the output char is that
                // value XORed with the input char and the seeds.
                state.value = ((mixState[state.index % 4].code * 32718 + carryState[carryIndex].code) % 65535).toChar()
                carryState[mixIndex] = ((mixState[mixIndex].code * 32718 + carryState[carryIndex].code) / 65535).toChar()
                mixState[mixIndex] = state.value
                val position = state.index
                val c = input[state.index]
                result[position] = ((mixState[mixIndex].code xor c.code).toLong() xor
                        (resultSeed xor CIPHER_MASK) xor
                        (pictureInPictureSeed.toLong() xor CIPHER_MASK).toInt().toLong() xor
                        (trimSeed.code.toLong() xor CIPHER_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }

            out[0] = String(result)
        }

        // Decodes a string from byteTable.
        private fun decodeName(offset: Short, shift: Short, seed: Int): String {
            // The start index, first byte and length come from the arguments; each next byte is
            // the previous one plus the table byte plus 3, so 10 followed by a table byte of 5
            // gives 18.
            var index = 11 - shift
            var value = 119 - seed
            val length = 33 - offset
            val table: ByteArray? = byteTable
            val result = ByteArray(length)
            var step: Int
            var written: Int

            if (table == null) {
                step = index
                written = 0
            } else {
                result[0] = value.toByte()
                written = 1
                if (written == length) {
                    return String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                }
                step = table[index].toInt()
            }

            while (true) {
                index++
                value = value + step + 3
                result[written++] = value.toByte()
                if (written == length) {
                    break
                }
                step = table!![index].toInt()
            }
            return String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
        }

        // Decodes a string from encodedBytes into out[0].
        private fun decodeBytes(start: Short, size: Short, seed: Short, out: Array<Any?>) {
            // The output length is size × 4 + 16 (size 2 gives 24); each next byte is the previous
            // one minus the table byte plus 2.
            val length = size * 4 + 16
            var value = 106 - seed
            var index = start + 4
            val table: ByteArray? = encodedBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int

            if (table == null) {
                position = 0
                value = value - index + 2
            } else {
                position = 0
            }

            while (true) {
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                    return
                }
                val b = table!![index]
                position++
                value = value - b + 2
            }
        }
    }
}
