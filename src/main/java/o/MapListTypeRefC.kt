/*
 * Supplies the List<Map<String, Any?>> type to Jackson, which erasure would otherwise hide.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeRefC: TypeReference<List<Map<String, Any?>>>()
