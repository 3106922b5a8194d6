/*
 * Jackson type reference that keeps the generic type Map<String, Any> for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, Any>>()
