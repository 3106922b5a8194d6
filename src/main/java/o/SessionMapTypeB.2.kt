package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Captures the same Map<String, Any> type as SessionMapType for Jackson.
 */
class SessionMapTypeB : TypeReference<Map<String, Any>>()
