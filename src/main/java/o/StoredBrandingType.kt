/*
 * Jackson type token for reading JSON as a map from string keys to nullable values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StoredBrandingType : TypeReference<Map<String, Any?>>()
