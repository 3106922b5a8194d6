package com.prirero.android.attendancescanner.db

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The participants last synced, kept while the app runs, by the event (appEidPid) they belong to. */
class ParticipantsLocalDataSource {

    private val participants = MutableStateFlow<List<EventParticipant>>(emptyList())

    fun getParticipantsFlow(appEidPid: String): Flow<List<EventParticipant>> =
        participants.map { all -> all.filter { it.appEidPid == appEidPid } }

    fun getParticipants(appEidPid: String): List<EventParticipant> =
        participants.value.filter { it.appEidPid == appEidPid }

    /** Replaces the stored participants of the events that [newParticipants] belong to. */
    fun updateParticipants(newParticipants: List<EventParticipant>) {
        val events = newParticipants.map { it.appEidPid }.toSet()
        participants.value = participants.value.filterNot { it.appEidPid in events } + newParticipants
    }
}
