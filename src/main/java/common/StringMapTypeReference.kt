package common

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson type reference for reading a JSON object as a string-keyed map.
 */
class StringMapTypeReference : TypeReference<Map<String, Any>>()
