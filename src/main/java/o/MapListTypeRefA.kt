/*
 * Captures List<Map<String, Any?>> as a Jackson type reference for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeRefA: TypeReference<List<Map<String, Any?>>>()
