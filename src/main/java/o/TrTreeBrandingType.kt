/*
 * Jackson type token for a string-keyed map of nullable values, used when parsing branding
 * responses.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class TrTreeBrandingType : TypeReference<Map<String, Any?>>()
