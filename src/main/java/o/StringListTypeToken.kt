package o

import com.fasterxml.jackson.core.type.TypeReference

/** A [TypeReference] for a list of strings. */
class StringListTypeToken : TypeReference<List<String>>()
