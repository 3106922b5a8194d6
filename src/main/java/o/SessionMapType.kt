/*
 * Type token that keeps the Map<String, Any> generic type available to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class SessionMapType : TypeReference<Map<String, Any>>()
