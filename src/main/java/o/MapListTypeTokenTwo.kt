package o

import com.fasterxml.jackson.core.type.TypeReference

/** A [TypeReference] for a list of maps. */
class MapListTypeTokenTwo : TypeReference<List<Map<String, Any?>>>()
