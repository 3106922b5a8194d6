/*
 * Jackson type token for a list of maps whose values may be null.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class EventMapListReadType : TypeReference<List<Map<String, Any?>>>()
