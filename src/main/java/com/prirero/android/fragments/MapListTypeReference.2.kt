package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing TypeReference keeps the generic list-of-maps type available to Jackson at runtime.
 */
class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
