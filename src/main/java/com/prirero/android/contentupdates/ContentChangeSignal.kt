package com.prirero.android.contentupdates

/**
 * A content change that the event's signal socket reports: which content changed ([id], the same
 * names as in [ContentChangeResponse]) and its new version ([uuid]).
 */
data class ContentChangeSignal(
    val id: String?,
    val uuid: String?,
) {
    companion object {
        /** The signal's payload as the socket hands it to its listeners. */
        @JvmStatic
        fun fromPayload(payload: Map<String, Any>): ContentChangeSignal =
            ContentChangeSignal(payload["id"]?.toString(), payload["uuid"]?.toString())
    }
}
