package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Captures `Map<String, Any>` as a generic Jackson type for deserialization.
 */
class StartupTypeReference : TypeReference<Map<String, Any>>()
