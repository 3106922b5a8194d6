/*
 * Holds the List<Map<String, Any?>> generic type for Jackson's readValue calls.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeRefB: TypeReference<List<Map<String, Any?>>>()
