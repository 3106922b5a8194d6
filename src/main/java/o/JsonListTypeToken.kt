/*
 * Type token that keeps List<Map<String, Any?>> at runtime, the type JsonConvertingFlow converts
 * to.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class JsonListTypeToken : TypeReference<List<Map<String, Any?>>>()
