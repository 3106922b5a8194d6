/*
 * Type token for Map<String, Any> that collectSession uses to decode streamed payloads.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StreamMapType : TypeReference<Map<String, Any>>()
