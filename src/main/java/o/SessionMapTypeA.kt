/*
 * Jackson type token that keeps Map<String, Any?> available for decoding at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class SessionMapTypeA: TypeReference<Map<String, Any?>>() {
}
