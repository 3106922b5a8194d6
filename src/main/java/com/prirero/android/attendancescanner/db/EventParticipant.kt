package com.prirero.android.attendancescanner.db

/** One participant of an event as the server lists it: its ids, its whole document and its status. */
data class EventParticipant(
    val paxId: String,
    val fpExtId: String,
    val doc: Map<String, Any?>,
    val status: String,
    val appEidPid: String,
)

/** First and last name, as the participant's document holds them. */
fun EventParticipant.participantName(): String =
    listOfNotNull(doc["fn"] as? String, doc["ln"] as? String).joinToString(" ")
