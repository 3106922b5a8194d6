/*
 * Describes one row of the event list, which is either a header keyed by a time-status string or
 * an event or invitation row keyed by account and event ids. Rows compare and hash by that key
 * alone, so two rows with the same aid and eid are equal whatever their other fields hold.
 * timeStatus works out a row's status from the held event, the stage and the dates. findCategory
 * uses that status, or an override for categoryId, to look up the row's category in the given
 * indexes.
 */
package com.prirero.android.eventlist.data

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import o.ServiceLocator
import androidx.core.util.Pair as ValuePair
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

open class EventRowInfo : RowInfo {
    enum class Type {
        EVENT, INVITATION, HEADER
    }

    // The stage status of the event.
    enum class StageStatus(private val label: String) {

        PRODUCTION("PRODUCTION"),
        TESTING("TESTING"),
        UNKNOWN("UNKNOWN");

        companion object {
            @JvmStatic
            fun fromStage(status: String?): StageStatus {
                // Matches the label without regard to case, so null or any unmatched text, e.g.
                // "staging", gives UNKNOWN.
                return values().firstOrNull { it.label.equals(status, ignoreCase = true) } ?: UNKNOWN
            }
        }
    }

    /**
     * Header rows use the key directly, and timeStatus later parses it with
     * EventTimeStatus.fromString.
     */
    constructor(key: String) {
        this.type = Type.HEADER
        this.key = key
    }

    constructor(type: Type, aid: String?, eid: String?) {
        this.type = type
        // Null ids are written as "null", e.g. aid "a1" with eid null gives the key "a1:null", so
        // such rows can collide.
        key = "$aid:$eid"
    }

    /**
     * Matches equals, which also uses only key, so changing the mutable fields never moves a row
     * within a hashed set.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is EventRowInfo) return false
        return key == other.key
    }

    @JvmField
    var startDate: DateTime? = null

    @JvmField
    var endDate: DateTime? = null

    @JvmField
    var timeZone: DateTimeZone? = null

    @JvmField
    var type: Type

    @JvmField
    var invitation: Invitation? = null

    @JvmField
    var event: PrireRoEvent? = null

    @JvmField
    var stageStatus: StageStatus? = null

    @JvmField
    var categoryId: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var subtitle: String? = null

    @JvmField
    var imageUrl: String? = null

    @JvmField
    var username: String? = null

    private val key: String

    val timeStatus: EventListViewModel.EventTimeStatus
        @JvmName("timeStatus") get() {
            // Checks run in priority order: the event held by eventHolder, matched by identity, is
            // SELECTED, then a TESTING stage, then unknown dates, then the date comparison.
            when (this.type) {
                Type.HEADER -> {
                    return EventListViewModel.EventTimeStatus.fromString(key)
                }
                else -> {
                    val currentEvent = this.event
                    // The current event may not have been set yet.
                    if (currentEvent != null && ServiceLocator.eventHolder().isEventInitialized
                            && currentEvent === ServiceLocator.eventHolder().event) {
                        return EventListViewModel.EventTimeStatus.SELECTED
                    }

                    if(stageStatus == StageStatus.TESTING) {
                        return EventListViewModel.EventTimeStatus.TESTING
                    }

                    // Compared by reference, so only the sentinel instance itself, not an equal
                    // DateTime, gives UNKNOWN.
                    if(startDate === PrireRoEvent.UNKNOWN_DATE_TIME || endDate === PrireRoEvent.UNKNOWN_DATE_TIME) {
                        return EventListViewModel.EventTimeStatus.UNKNOWN
                    }

                    // startDate and endDate must be set by now, or these throw. The end is checked
                    // first, so an ended event is PAST.
                    return when {
                        endDate!!.isBeforeNow -> EventListViewModel.EventTimeStatus.PAST
                        startDate!!.isAfterNow -> EventListViewModel.EventTimeStatus.UPCOMING
                        else -> EventListViewModel.EventTimeStatus.CURRENT
                    }
                }
            }
        }

    /**
     * Returns null when the indexes have no entry for the chosen key.
     */
    fun findCategory(verticalIndex: LinkedHashMap<String, InvitationResponse.Category>,
             overrideIndex: LinkedHashMap<String, ValuePair<InvitationResponse.Category, EventRowInfo>>)
            : InvitationResponse.Category? {

        val currentEvent = this.event

        // The held event is matched by eid here rather than by identity as in timeStatus, so
        // another object with the same eid also takes this branch, which ignores overrides.
        return if (ServiceLocator.eventHolder().isEventInitialized && currentEvent != null
                && currentEvent.eid == ServiceLocator.eventHolder().event.eid) {
            verticalIndex[timeStatus.name.lowercase(Locale.getDefault())]
        } else {
            val categoryGroupKey = categoryId
            if (categoryGroupKey != null) {
                val override = overrideIndex[categoryGroupKey]
                // A category override for categoryId wins. Otherwise the status name is lowercased,
                // e.g. PAST gives "past".
                if (override != null) override.first else verticalIndex[timeStatus.name.lowercase(Locale.getDefault())]
            } else {
                verticalIndex[timeStatus.name.lowercase(Locale.getDefault())]
            }
        }
    }

    companion object {
        private const val serialVersionUID = -4495443267116930104L
    }

}
