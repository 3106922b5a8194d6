/*
 * Jackson type token for List<Map<String, Any?>>, the same type as EventMapListReadType.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class EventMapListWriteType : TypeReference<List<Map<String, Any?>>>()
