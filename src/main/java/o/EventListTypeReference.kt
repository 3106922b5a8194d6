/*
 * Jackson type token describing a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class EventListTypeReference : TypeReference<List<Map<String, Any?>>>()
