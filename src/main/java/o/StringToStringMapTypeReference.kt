package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson type token for a map of strings.
 */
internal class StringToStringMapTypeReference : TypeReference<Map<String, String>>()
