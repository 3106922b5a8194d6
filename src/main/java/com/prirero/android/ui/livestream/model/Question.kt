package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A question asked in a live stream's Q&A, as the stream's server sends it: who asked it (pid,
 * and the name shown, null for an anonymous question), its text and when it was sent (epoch
 * seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Question(
    val id: String = "",
    val pid: String? = null,
    val participant: String? = null,
    val question: String = "",
    val sent: Long = 0,
)
