package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing keeps the full Map<String, Any?> type at runtime, so Jackson can see it despite
 * generic erasure.
 */
class JsonMapTypeReference : TypeReference<Map<String, Any?>>()
