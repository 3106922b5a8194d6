/*
 * Defines the MarketsList alias and a matching Jackson type token whose map values are non-null.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

typealias MarketsList = List<Map<String, Any>>

class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
