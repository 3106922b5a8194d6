/*
 * Subclassing TypeReference keeps Map<String, Any?> visible to Jackson at runtime, so JSON decodes
 * into a string-keyed map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class JsonMapTypeReference: TypeReference<Map<String, Any?>>() {
}
