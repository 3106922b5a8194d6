package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassed so the generic Map<String, Any> type survives erasure for Jackson.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
