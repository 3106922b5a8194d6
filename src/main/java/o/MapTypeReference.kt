/*
 * Jackson type token for a String-keyed map, so that conversions can target the generic map type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String, Any?>>()
