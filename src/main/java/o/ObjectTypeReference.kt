/*
 * Jackson type token targeting Any, for reading values without a fixed model class.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ObjectTypeReference : TypeReference<Any>()
