package com.prirero.android.attendancescanner.api.model

/** The body of a refused check-in: the server's message and its error code. */
data class SessionCheckInErrorResponse(
    val error: String? = null,
    val errorCode: Number? = null,
)
