package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing TypeReference keeps Map<String, Any> readable at runtime despite erasure.
 */
class SessionMapType : TypeReference<Map<String, Any>>()
